/*
 * Inflates or wraps the vertical_item_media layout, a LinearLayout holding an ImageView and three
 * text views. bind checks ivMediaPhoto, tvBody, tvMediaSubtitle and tvMediaTitle in that order and
 * throws at the first one absent. Otherwise the constructor stores all four together with the
 * root.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class VerticalItemMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMediaPhoto;

  /**
   * tvBody, tvMediaSubtitle and tvMediaTitle share the TextView type. If their ids were swapped in
   * the layout, bind would still succeed and simply hold different views.
   */
  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvMediaSubtitle;

  @NonNull
  public final TextView tvMediaTitle;

  private VerticalItemMediaBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMediaPhoto,
      @NonNull TextView tvBody, @NonNull TextView tvMediaSubtitle, @NonNull TextView tvMediaTitle) {
    this.rootView = rootView;
    this.ivMediaPhoto = ivMediaPhoto;
    this.tvBody = tvBody;
    this.tvMediaSubtitle = tvMediaSubtitle;
    this.tvMediaTitle = tvMediaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the returned view, so bind receives the layout root
    // and not parent.
    View root = inflater.inflate(R.layout.vertical_item_media, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalItemMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivMediaPhoto;
      ImageView ivMediaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPhoto == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvMediaSubtitle;
      TextView tvMediaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaSubtitle == null) {
        break missingId;
      }

      id = R.id.tvMediaTitle;
      TextView tvMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTitle == null) {
        break missingId;
      }

      return new VerticalItemMediaBinding((LinearLayout) rootView, ivMediaPhoto, tvBody,
          tvMediaSubtitle, tvMediaTitle);
    }
    // For example, if ivMediaPhoto is found but tvBody is not, id still equals R.id.tvBody here.
    // The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
