/*
 * Gives typed access to the views the now-playing layout needs: a CheckBox, a FrameLayout, five
 * image views, a LinearLayout and four text views, under a RelativeLayout root. Callers inflate or
 * bind once and then use the public fields, which are final and never reassigned. bind checks all
 * twelve children in field order and fails on the first absent one, so an instance never holds a
 * null view.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentNowPlayingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbLikeView;

  @NonNull
  public final FrameLayout flArtistAlbum;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivArtist;

  @NonNull
  public final ImageView ivLyrics;

  @NonNull
  public final ImageView ivOnTour;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llArtistAlbum;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvDashArtistAlbum;

  @NonNull
  public final TextView tvPrimary;

  private FragmentNowPlayingBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbLikeView,
      @NonNull FrameLayout flArtistAlbum, @NonNull ImageView ivAlbum, @NonNull ImageView ivArtist,
      @NonNull ImageView ivLyrics, @NonNull ImageView ivOnTour, @NonNull ImageView ivShare,
      @NonNull LinearLayout llArtistAlbum, @NonNull TextView tvAlbum, @NonNull TextView tvArtist,
      @NonNull TextView tvDashArtistAlbum, @NonNull TextView tvPrimary) {
    this.rootView = rootView;
    this.cbLikeView = cbLikeView;
    this.flArtistAlbum = flArtistAlbum;
    this.ivAlbum = ivAlbum;
    this.ivArtist = ivArtist;
    this.ivLyrics = ivLyrics;
    this.ivOnTour = ivOnTour;
    this.ivShare = ivShare;
    this.llArtistAlbum = llArtistAlbum;
    this.tvAlbum = tvAlbum;
    this.tvArtist = tvArtist;
    this.tvDashArtistAlbum = tvDashArtistAlbum;
    this.tvPrimary = tvPrimary;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attach, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate gets attachToRoot false, so it returns the layout's own root, which bind needs, rather
   * than the parent. The view is then added in a separate step. attachToParent true with a null
   * parent fails at addView.
   */
  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in the order below and stop at the first null. If cbLikeView through ivArtist
    // are found but ivLyrics is not, id equals R.id.ivLyrics at the break and the remaining seven
    // views are never searched.
    missingId: {
      id = R.id.cbLikeView;
      // The generic result is cast to the declared type, so a view with this id but a different
      // class throws ClassCastException instead of breaking out.
      CheckBox cbLikeView = ViewBindings.findChildViewById(rootView, id);
      if (cbLikeView == null) {
        break missingId;
      }

      id = R.id.flArtistAlbum;
      FrameLayout flArtistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (flArtistAlbum == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.ivArtist;
      ImageView ivArtist = ViewBindings.findChildViewById(rootView, id);
      if (ivArtist == null) {
        break missingId;
      }

      id = R.id.ivLyrics;
      ImageView ivLyrics = ViewBindings.findChildViewById(rootView, id);
      if (ivLyrics == null) {
        break missingId;
      }

      id = R.id.ivOnTour;
      ImageView ivOnTour = ViewBindings.findChildViewById(rootView, id);
      if (ivOnTour == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llArtistAlbum;
      LinearLayout llArtistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llArtistAlbum == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvDashArtistAlbum;
      TextView tvDashArtistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvDashArtistAlbum == null) {
        break missingId;
      }

      id = R.id.tvPrimary;
      TextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a RelativeLayout. It is
      // checked only after all children are found.
      return new FragmentNowPlayingBinding((RelativeLayout) rootView, cbLikeView, flArtistAlbum,
          ivAlbum, ivArtist, ivLyrics, ivOnTour, ivShare, llArtistAlbum, tvAlbum, tvArtist,
          tvDashArtistAlbum, tvPrimary);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    // getResourceName gives its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
