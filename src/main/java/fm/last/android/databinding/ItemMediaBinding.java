/*
 * Inflates the item_media layout, a ConstraintLayout with a photo, title, subtitle and body text,
 * and holds typed references to them. bind finds each child by id in a fixed order. It either
 * builds the binding or throws naming the first id not found, and the fields are final and never
 * reassigned.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMediaPhoto;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvMediaSubtitle;

  @NonNull
  public final TextView tvMediaTitle;

  private ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMediaPhoto,
      @NonNull TextView tvBody, @NonNull TextView tvMediaSubtitle,
      @NonNull TextView tvMediaTitle) {
    this.rootView = rootView;
    this.ivMediaPhoto = ivMediaPhoto;
    this.tvBody = tvBody;
    this.tvMediaSubtitle = tvMediaSubtitle;
    this.tvMediaTitle = tvMediaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives layout params only, so the returned view stays the ConstraintLayout root
    // that bind casts. Attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow this fixed sequence, starting with ivMediaPhoto, and only the first failure
      // is reported.
      ImageView ivMediaPhoto = ViewBindings.findChildViewById(rootView, R.id.ivMediaPhoto);
      if (ivMediaPhoto == null) {
        id = R.id.ivMediaPhoto;
        break missingId;
      }

      TextView tvBody = ViewBindings.findChildViewById(rootView, R.id.tvBody);
      if (tvBody == null) {
        id = R.id.tvBody;
        break missingId;
      }

      TextView tvMediaSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvMediaSubtitle);
      if (tvMediaSubtitle == null) {
        id = R.id.tvMediaSubtitle;
        break missingId;
      }

      TextView tvMediaTitle = ViewBindings.findChildViewById(rootView, R.id.tvMediaTitle);
      if (tvMediaTitle == null) {
        id = R.id.tvMediaTitle;
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a wrong root type would
      // throw ClassCastException.
      return new ItemMediaBinding((ConstraintLayout) rootView, ivMediaPhoto, tvBody,
          tvMediaSubtitle, tvMediaTitle);
    }
    // For example, a layout missing both tvBody and tvMediaTitle reports only tvBody, because the
    // break leaves the block at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
