/*
 * Inflates or wraps the top_scrobbled_overlay_header layout, a FrameLayout root holding an image
 * and a primary text view. Both inflate paths lead to bind, which resolves ivTop and then
 * tvPrimaryText. It either returns a binding with all three fields set or throws, naming the
 * missing id.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class TopScrobbledOverlayHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as the root; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvPrimaryText;

  private TopScrobbledOverlayHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivTop, @NonNull TextView tvPrimaryText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivTop = ivTop;
    this.tvPrimaryText = tvPrimaryText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopScrobbledOverlayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as layout params until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopScrobbledOverlayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_scrobbled_overlay_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopScrobbledOverlayHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvPrimaryText;
      TextView tvPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryText == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; both casts yield the same
      // object as frameLayout.
      return new TopScrobbledOverlayHeaderBinding((FrameLayout) rootView, frameLayout, ivTop,
          tvPrimaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
