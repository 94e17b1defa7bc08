/*
 * Holds typed references to the views of the R.layout.pager_top_tracks layout, whose root is a
 * RelativeLayout. The inflate overloads create the tree from that layout and pass its root to
 * bind. bind checks each of the six required children by id and, only if all exist, builds the
 * instance through the private constructor. The binding keeps no other state, so it is valid only
 * as long as that view tree is.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class PagerTopTracksBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvEmptyDetails;

  @NonNull
  public final TextView tvEmptyTitle;

  private PagerTopTracksBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout empty,
      @NonNull ImageView ivEmptyIcon, @NonNull ListView listView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvEmptyDetails,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivEmptyIcon = ivEmptyIcon;
    this.listView = listView;
    this.swipeContainer = swipeContainer;
    this.tvEmptyDetails = tvEmptyDetails;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the root stays
   * detached and gets no container layout params.
   */
  @NonNull
  public static PagerTopTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; attaching happens here via
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static PagerTopTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_top_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTopTracksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still holding that
    // view's id; views after it are not looked up.
    missingId: {
      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvEmptyDetails;
      TextView tvEmptyDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDetails == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The root view itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new PagerTopTracksBinding((RelativeLayout) rootView, empty, ivEmptyIcon, listView,
          swipeContainer, tvEmptyDetails, tvEmptyTitle);
    }
    // getResourceName converts the id of the first missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
