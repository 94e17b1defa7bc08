/*
 * Exposes a single static factory for the navigation action from the charts screen to the see-more
 * screen, which takes no arguments.
 */
package fm.last.android.ui.charts;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fm.last.android.R;

public class ChartsFragmentDirections {
  private ChartsFragmentDirections() {
  }

  public static NavDirections actionChartsFragmentToSeeMoreFragment() {
    return new ActionOnlyNavDirections(R.id.action_chartsFragment_to_seeMoreFragment);
  }
}
