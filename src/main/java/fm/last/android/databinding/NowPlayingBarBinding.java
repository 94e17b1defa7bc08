/*
 * Holds typed references to the views of the R.layout.now_playing_bar layout, whose root is a
 * LinearLayout. Either inflate overload builds the tree and hands its root to bind. bind resolves
 * the six required children by id and builds the instance through the private constructor, so no
 * instance exists with a missing view.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;
import fm.last.android.ui.view.ProgressWheel;

public final class NowPlayingBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvSecondary;

  private NowPlayingBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivAlbum, @NonNull LinearLayout llBar,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvPrimary,
      @NonNull TextView tvSecondary) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivAlbum = ivAlbum;
    this.llBar = llBar;
    this.progressWheel = progressWheel;
    this.tvPrimary = tvPrimary;
    this.tvSecondary = tvSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached tree whose root has no layout params from a container; the caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static NowPlayingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false in the inflater call; adding to parent is done here afterwards, so
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static NowPlayingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.now_playing_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowPlayingBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first lookup that returns null ends the block, leaving id set to that view so the error
    // below names it.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.llBar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      // The found view is assigned as ProgressWheel, so a view with this id of another type throws
      // ClassCastException here rather than being reported as missing.
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvPrimary;
      TextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = R.id.tvSecondary;
      TextView tvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondary == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when all six children were found.
      return new NowPlayingBarBinding((LinearLayout) rootView, flContent, ivAlbum, llBar,
          progressWheel, tvPrimary, tvSecondary);
    }
    // Only a break reaches this point, so id is always the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
