/*
 * Inflates the gv_item layout, a FrameLayout cell with a square background image and primary,
 * secondary and scrobble-count text, and keeps typed references to them. bind looks up each child
 * in turn, reusing the root itself as llContentArea, and throws naming the first id it cannot
 * find.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;
import fm.last.android.ui.view.SquareImageView;

public final class GvItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses SquareImageView from the ui.view package, so the layout element under ivBackground must
   * be that type.
   */
  @NonNull
  public final SquareImageView ivBackground;

  /**
   * Same view as rootView: its id is on the root FrameLayout, so no child search is made.
   */
  @NonNull
  public final FrameLayout llContentArea;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvScrobbles;

  @NonNull
  public final TextView tvSecondary;

  private GvItemBinding(@NonNull FrameLayout rootView, @NonNull SquareImageView ivBackground,
      @NonNull FrameLayout llContentArea, @NonNull TextView tvPrimary,
      @NonNull TextView tvScrobbles, @NonNull TextView tvSecondary) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.llContentArea = llContentArea;
    this.tvPrimary = tvPrimary;
    this.tvScrobbles = tvScrobbles;
    this.tvSecondary = tvSecondary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GvItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the cell root, so bind can
    // cast it. The cell is attached afterward if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GvItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      SquareImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        id = R.id.ivBackground;
        break missingId;
      }

      // Cast before the text lookups, so a root that is not a FrameLayout throws
      // ClassCastException even if ivBackground was found.
      FrameLayout llContentArea = (FrameLayout) rootView;

      TextView tvPrimary = ViewBindings.findChildViewById(rootView, R.id.tvPrimary);
      if (tvPrimary == null) {
        id = R.id.tvPrimary;
        break missingId;
      }

      TextView tvScrobbles = ViewBindings.findChildViewById(rootView, R.id.tvScrobbles);
      if (tvScrobbles == null) {
        id = R.id.tvScrobbles;
        break missingId;
      }

      TextView tvSecondary = ViewBindings.findChildViewById(rootView, R.id.tvSecondary);
      if (tvSecondary == null) {
        id = R.id.tvSecondary;
        break missingId;
      }

      return new GvItemBinding((FrameLayout) rootView, ivBackground, llContentArea, tvPrimary,
          tvScrobbles, tvSecondary);
    }
    // For example, if tvScrobbles is missing, the message ends with its resource name and
    // tvSecondary is left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
