/*
 * Supplies a NavDirections object for the only action from the scrobbles screen to settings, which
 * carries no arguments.
 */
package fm.last.android.ui.scrobbles;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fm.last.android.R;

public class ScrobblesFragmentDirections {
  private ScrobblesFragmentDirections() {
  }

  public static NavDirections actionScrobblesFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_scrobblesFragment_to_settingsFragment);
  }
}
