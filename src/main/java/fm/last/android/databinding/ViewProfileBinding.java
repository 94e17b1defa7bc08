/*
 * Inflates or wraps the view_profile layout and exposes its CircleImageView avatar and the
 * tvUserName and tvUserScrobbles text views. inflate delegates to bind, which resolves the three
 * ids in turn. bind throws, naming the first missing one, before any binding is built, so every
 * field of a returned instance is set.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.last.android.R;

public final class ViewProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the view under R.id.ivAvatar must be that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserScrobbles;

  private ViewProfileBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull TextView tvUserName, @NonNull TextView tvUserScrobbles) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvUserName = tvUserName;
    this.tvUserScrobbles = tvUserScrobbles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the new root as the result, and a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.view_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // A view of a different class under this id throws ClassCastException on assignment instead
      // of reaching the missing-view message.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserScrobbles;
      TextView tvUserScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (tvUserScrobbles == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here, after all three children were
      // found.
      return new ViewProfileBinding((ConstraintLayout) rootView, ivAvatar, tvUserName,
          tvUserScrobbles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
