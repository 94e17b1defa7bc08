/*
 * Gives typed access to the views of the charts_fragment layout. inflate builds the view tree and
 * passes it to bind, which looks up each required child by id, wraps the toolbar child in its own
 * ViewToolbarChartsBinding and stores everything in final fields. bind fails fast with a
 * NullPointerException naming the first id it cannot find, so callers get either a fully populated
 * binding or none. The root is a SwipeRefreshLayout, reachable both through getRoot and as
 * refreshLayout.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class ChartsFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentAverageScrobbles;

  @NonNull
  public final FragmentContainerView horizontalAlbumsContainer;

  @NonNull
  public final FragmentContainerView horizontalArtistsContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Nested binding over the toolbar child, so the toolbar's own views are reached through this
   * field; creating it runs that class's own missing-view checks.
   */
  @NonNull
  public final ViewToolbarChartsBinding toolbar;

  @NonNull
  public final FragmentContainerView verticalTracksContainer;

  private ChartsFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FragmentContainerView fragmentAverageScrobbles,
      @NonNull FragmentContainerView horizontalAlbumsContainer,
      @NonNull FragmentContainerView horizontalArtistsContainer,
      @NonNull NestedScrollView nestedScrollView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ViewToolbarChartsBinding toolbar,
      @NonNull FragmentContainerView verticalTracksContainer) {
    this.rootView = rootView;
    this.fragmentAverageScrobbles = fragmentAverageScrobbles;
    this.horizontalAlbumsContainer = horizontalAlbumsContainer;
    this.horizontalArtistsContainer = horizontalArtistsContainer;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.verticalTracksContainer = verticalTracksContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the returned view is the layout root that bind needs; attaching happens by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.charts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was missing,
    // and the code after the block turns it into the error message. Lookups run in this order, so
    // if both horizontalAlbumsContainer and verticalTracksContainer were missing, only
    // horizontalAlbumsContainer would be reported.
    missingId: {
      id = R.id.fragment_average_scrobbles;
      FragmentContainerView fragmentAverageScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAverageScrobbles == null) {
        break missingId;
      }

      id = R.id.horizontalAlbumsContainer;
      FragmentContainerView horizontalAlbumsContainer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalAlbumsContainer == null) {
        break missingId;
      }

      id = R.id.horizontalArtistsContainer;
      FragmentContainerView horizontalArtistsContainer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalArtistsContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root itself is the refresh layout, so it is cast rather than searched for;
      // refreshLayout and getRoot() therefore return the same object, and a root of another type
      // throws ClassCastException here.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the toolbar can itself throw if that inner layout lacks one of its own required
      // views, and that message names the inner id.
      ViewToolbarChartsBinding binding_toolbar = ViewToolbarChartsBinding.bind(toolbar);

      id = R.id.verticalTracksContainer;
      FragmentContainerView verticalTracksContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalTracksContainer == null) {
        break missingId;
      }

      return new ChartsFragmentBinding((SwipeRefreshLayout) rootView, fragmentAverageScrobbles,
          horizontalAlbumsContainer, horizontalArtistsContainer, nestedScrollView, refreshLayout,
          binding_toolbar, verticalTracksContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
