/*
 * Holds typed references to the views of the R.layout.reports_tab_fragment layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind finds each required
 * child by id and binds the included period selector through LayoutPeriodSelectorBinding.bind. It
 * then builds the instance through the private constructor. Access to that selector's own views
 * goes through the nested binding held in periodSelector, not through fields of this class.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fm.last.android.R;

public final class ReportsTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionToolbar;

  /**
   * A nested binding for the included selector layout, not a View; its root is the view found
   * under R.id.periodSelector.
   */
  @NonNull
  public final LayoutPeriodSelectorBinding periodSelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ReportsTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionToolbar, @NonNull LayoutPeriodSelectorBinding periodSelector,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionToolbar = actionToolbar;
    this.periodSelector = periodSelector;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and must be attached by the caller.
   */
  @NonNull
  public static ReportsTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added here, and parent
   * must then not be null.
   */
  @NonNull
  public static ReportsTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reports_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsTabFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The id is R.id.action_toolbar while the field is actionToolbar; a missing view is reported
      // under the id's resource name.
      id = R.id.action_toolbar;
      Toolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionToolbar == null) {
        break missingId;
      }

      id = R.id.periodSelector;
      View periodSelector = ViewBindings.findChildViewById(rootView, id);
      if (periodSelector == null) {
        break missingId;
      }
      // The nested bind runs its own checks before progressBar, tabLayout and viewPager are looked
      // up, so a view missing inside the selector fails there first and is reported by that call.
      LayoutPeriodSelectorBinding binding_periodSelector = LayoutPeriodSelectorBinding.bind(periodSelector);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind succeed; the root must also be a
      // ConstraintLayout.
      return new ReportsTabFragmentBinding((ConstraintLayout) rootView, actionToolbar,
          binding_periodSelector, progressBar, tabLayout, viewPager);
    }
    // id holds whichever lookup broke out, which getResourceName turns into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
