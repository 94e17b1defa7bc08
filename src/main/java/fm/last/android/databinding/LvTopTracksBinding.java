/*
 * Holds typed references to the views of the R.layout.lv_top_tracks layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required child by id and hands them to the private constructor. Since the constructor is
 * private and every field is final, an instance exists only once all seven child views were found,
 * and its references never change afterwards.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class LvTopTracksBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot so callers receive it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLikeView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final LinearLayout llContentArea;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvScrobblesCount;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final TextView tvTrack;

  private LvTopTracksBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbLikeView,
      @NonNull ImageView ivAlbum, @NonNull LinearLayout llContentArea, @NonNull TextView tvArtist,
      @NonNull TextView tvScrobblesCount, @NonNull TextView tvSeeMore, @NonNull TextView tvTrack) {
    this.rootView = rootView;
    this.cbLikeView = cbLikeView;
    this.ivAlbum = ivAlbum;
    this.llContentArea = llContentArea;
    this.tvArtist = tvArtist;
    this.tvScrobblesCount = tvScrobblesCount;
    this.tvSeeMore = tvSeeMore;
    this.tvTrack = tvTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root gets no layout params from a container and stays detached, so
   * the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static LvTopTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets fitting layout params, with attach
   * always false; the root is then added here when attachToParent is true, and parent must then be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static LvTopTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lv_top_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvTopTracksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order shown and break out at the first null, so id then names only that
    // first missing view and later views go unchecked.
    missingId: {
      id = R.id.cbLikeView;
      CheckBox cbLikeView = ViewBindings.findChildViewById(rootView, id);
      if (cbLikeView == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.llContentArea;
      LinearLayout llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvScrobblesCount;
      TextView tvScrobblesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobblesCount == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tvTrack;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new LvTopTracksBinding((LinearLayout) rootView, cbLikeView, ivAlbum, llContentArea,
          tvArtist, tvScrobblesCount, tvSeeMore, tvTrack);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
