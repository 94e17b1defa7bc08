/*
 * Holds typed references to the two views of the R.layout.screen_pager layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind finds the
 * SlidingTabLayout and the ViewPager by id, then builds the instance through the private
 * constructor only if both exist.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fm.last.android.R;
import fm.last.android.ui.view.SlidingTabLayout;

public final class ScreenPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final ViewPager viewpager;

  private ScreenPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull SlidingTabLayout slidingTabs, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.slidingTabs = slidingTabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root with no parent and no container layout params.
   */
  @NonNull
  public static ScreenPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent here, not by the inflater, so parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ScreenPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The id is R.id.sliding_tabs while the field is slidingTabs, so an error message shows the
      // id's resource name.
      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root view itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ScreenPagerBinding((RelativeLayout) rootView, slidingTabs, viewpager);
    }
    // Only a break reaches this point, so id is whichever of the two lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
