/*
 * Gives typed access to a report screen with a FrameLayout root. It holds a share button and an
 * error layout, both included and wrapped in their own bindings, plus three FragmentContainerView
 * hosts, a ProgressBar, a NestedScrollView, a SwipeRefreshLayout and a title text view. inflate
 * builds the view tree, and bind resolves each of the nine children by id in field order, binding
 * an included layout as soon as its root is found. The first absent id stops the walk and is
 * reported by resource name, so a returned instance has no null fields.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentPartialReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding for the included share-button layout, so its inner views are reached through
   * this field.
   */
  @NonNull
  public final ViewShareButtonBinding btnShare;

  @NonNull
  public final LayoutReportErrorBinding errorLayout;

  /**
   * Containers only; which fragment each one hosts is not set here.
   */
  @NonNull
  public final FragmentContainerView fragmentAverageScrobbles;

  @NonNull
  public final FragmentContainerView fragmentHowYoureScrobbling;

  @NonNull
  public final FragmentContainerView fragmentReportBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFragment;

  @NonNull
  public final TextView tvDiscoveriesTitle;

  private FragmentPartialReportBinding(@NonNull FrameLayout rootView,
      @NonNull ViewShareButtonBinding btnShare, @NonNull LayoutReportErrorBinding errorLayout,
      @NonNull FragmentContainerView fragmentAverageScrobbles,
      @NonNull FragmentContainerView fragmentHowYoureScrobbling,
      @NonNull FragmentContainerView fragmentReportBar, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshFragment,
      @NonNull TextView tvDiscoveriesTitle) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.errorLayout = errorLayout;
    this.fragmentAverageScrobbles = fragmentAverageScrobbles;
    this.fragmentHowYoureScrobbling = fragmentHowYoureScrobbling;
    this.fragmentReportBar = fragmentReportBar;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.swipeRefreshFragment = swipeRefreshFragment;
    this.tvDiscoveriesTitle = tvDiscoveriesTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so nothing supplies layout params to the root and it stays detached.
   */
  @NonNull
  public static FragmentPartialReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView. inflate is told false so it returns
   * the inflated root that bind needs, not the parent.
   */
  @NonNull
  public static FragmentPartialReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partial_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartialReportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // id is assigned before every lookup, so on a break it names exactly the step that failed. If
    // btnShare and errorLayout resolve but fragmentAverageScrobbles does not, the message names
    // fragmentAverageScrobbles.
    missingId: {
      id = R.id.btnShare;
      View btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      // A failure inside the nested bind propagates directly, before errorLayout or any later view
      // is searched.
      ViewShareButtonBinding binding_btnShare = ViewShareButtonBinding.bind(btnShare);

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      LayoutReportErrorBinding binding_errorLayout = LayoutReportErrorBinding.bind(errorLayout);

      id = R.id.fragmentAverageScrobbles;
      // The result is cast to FragmentContainerView, so a view with this id of another class
      // throws ClassCastException rather than reaching the break.
      FragmentContainerView fragmentAverageScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAverageScrobbles == null) {
        break missingId;
      }

      id = R.id.fragmentHowYoureScrobbling;
      FragmentContainerView fragmentHowYoureScrobbling = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHowYoureScrobbling == null) {
        break missingId;
      }

      id = R.id.fragmentReportBar;
      FragmentContainerView fragmentReportBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshFragment;
      SwipeRefreshLayout swipeRefreshFragment = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFragment == null) {
        break missingId;
      }

      id = R.id.tvDiscoveriesTitle;
      TextView tvDiscoveriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoveriesTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a FrameLayout.
      return new FragmentPartialReportBinding((FrameLayout) rootView, binding_btnShare,
          binding_errorLayout, fragmentAverageScrobbles, fragmentHowYoureScrobbling,
          fragmentReportBar, progressBar, scrollView, swipeRefreshFragment, tvDiscoveriesTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
