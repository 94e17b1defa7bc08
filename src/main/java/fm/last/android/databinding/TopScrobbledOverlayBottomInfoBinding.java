/*
 * Inflates or wraps the top_scrobbled_overlay_bottom_info layout and exposes its image, image
 * card, description text and view2 as typed fields. inflate builds the view tree and hands it to
 * bind. bind checks the four child ids in order and either constructs the binding or throws,
 * naming the first id it could not find. The root itself is exposed twice, through getRoot and as
 * bottomInfo.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class TopScrobbledOverlayBottomInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView; no separate id lookup backs it.
   */
  @NonNull
  public final ConstraintLayout bottomInfo;

  @NonNull
  public final ImageView ivBottomInfo;

  @NonNull
  public final CardView ivBottomInfoContainer;

  @NonNull
  public final TextView tvBottomInfoDesc;

  @NonNull
  public final View view2;

  private TopScrobbledOverlayBottomInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomInfo, @NonNull ImageView ivBottomInfo,
      @NonNull CardView ivBottomInfoContainer, @NonNull TextView tvBottomInfoDesc,
      @NonNull View view2) {
    this.rootView = rootView;
    this.bottomInfo = bottomInfo;
    this.ivBottomInfo = ivBottomInfo;
    this.ivBottomInfoContainer = ivBottomInfoContainer;
    this.tvBottomInfoDesc = tvBottomInfoDesc;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopScrobbledOverlayBottomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopScrobbledOverlayBottomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params. false makes inflate return the new
    // root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.top_scrobbled_overlay_bottom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopScrobbledOverlayBottomInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before id is first set. That is fine, since no break can happen until a
      // lookup has assigned id. A root of another type throws ClassCastException here.
      ConstraintLayout bottomInfo = (ConstraintLayout) rootView;

      id = R.id.ivBottomInfo;
      ImageView ivBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomInfo == null) {
        break missingId;
      }

      id = R.id.ivBottomInfoContainer;
      CardView ivBottomInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomInfoContainer == null) {
        break missingId;
      }

      id = R.id.tvBottomInfoDesc;
      TextView tvBottomInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoDesc == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 is typed as plain View, so any widget carrying this id satisfies the lookup.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new TopScrobbledOverlayBottomInfoBinding((ConstraintLayout) rootView, bottomInfo,
          ivBottomInfo, ivBottomInfoContainer, tvBottomInfoDesc, view2);
    }
    // Only reached by a break, so id always holds an assigned value here. For example, a missing
    // tvBottomInfoDesc leaves id equal to R.id.tvBottomInfoDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
