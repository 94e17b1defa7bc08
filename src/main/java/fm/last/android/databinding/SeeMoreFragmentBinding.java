/*
 * Inflates or wraps the see_more_fragment layout and holds typed references to its toolbar, scroll
 * view, progress bar, RecyclerView and button. Both inflate overloads end in bind, which resolves
 * each child view once and stops at the first id it cannot find, naming that id in the exception.
 * As a result, a returned instance has every field non-null. The root must be a ConstraintLayout,
 * and it is also exposed as refreshLayout.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class SeeMoreFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as the root returned by getRoot, because bind takes it from rootView instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final Button seeMoreButton;

  private SeeMoreFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionToolbar, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout refreshLayout,
      @NonNull RecyclerView rvMedia, @NonNull Button seeMoreButton) {
    this.rootView = rootView;
    this.actionToolbar = actionToolbar;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.rvMedia = rvMedia;
    this.seeMoreButton = seeMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeMoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout attributes from the XML
    // into layout params, so they take effect only once the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, where true would return parent
    // instead and bind would receive the wrong view. A non-null parent still supplies layout
    // params, and the attach is then done by hand below.
    View root = inflater.inflate(R.layout.see_more_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeMoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still holding the id just searched, so the code after the
    // block names the first missing view. For example, if action_toolbar is found but
    // nestedScrollView is not, the message names nestedScrollView and the later lookups never run.
    missingId: {
      id = R.id.action_toolbar;
      Toolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup here, so id keeps its previous value. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      ConstraintLayout refreshLayout = (ConstraintLayout) rootView;

      id = R.id.rvMedia;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.seeMoreButton;
      Button seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      return new SeeMoreFragmentBinding((ConstraintLayout) rootView, actionToolbar, nestedScrollView,
          progressBar, refreshLayout, rvMedia, seeMoreButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
