/*
 * Holds typed references to the views of the R.layout.pager_tops layout, whose root is a
 * RelativeLayout. Inflating creates the tree and hands its root to bind. bind finds the six
 * required children by id in a fixed order and builds the instance through the private constructor
 * only if none is missing. All fields are final and set once, so a binding always points at the
 * same views.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;
import fm.last.android.ui.view.GridViewHeaderFooter;

public final class PagerTopsBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final GridViewHeaderFooter gridView;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvEmptyDetails;

  @NonNull
  public final TextView tvEmptyTitle;

  private PagerTopsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout empty,
      @NonNull GridViewHeaderFooter gridView, @NonNull ImageView ivEmptyIcon,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvEmptyDetails,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.gridView = gridView;
    this.ivEmptyIcon = ivEmptyIcon;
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
   * Equivalent to passing a null parent and false, giving a detached root without container layout
   * params.
   */
  @NonNull
  public static PagerTopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added here, and a null
   * parent then makes addView throw NullPointerException.
   */
  @NonNull
  public static PagerTopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_tops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTopsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out right away, so id identifies the first missing view and the
    // remaining ones are skipped.
    missingId: {
      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.gridView;
      // Assigned as GridViewHeaderFooter, so a view with this id of another class throws
      // ClassCastException instead of being reported as missing.
      GridViewHeaderFooter gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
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

      // Reached only after all six lookups succeed; the root must also be a RelativeLayout for
      // this cast.
      return new PagerTopsBinding((RelativeLayout) rootView, empty, gridView, ivEmptyIcon,
          swipeContainer, tvEmptyDetails, tvEmptyTitle);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
