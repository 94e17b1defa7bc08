/*
 * Inflates the item_player_preference row, a LinearLayout holding an image and a Switch, and keeps
 * typed references to both. bind requires both children and reports the first missing one by
 * resource name.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class ItemPlayerPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playerImage;

  /**
   * Typed as the platform android.widget.Switch, so the layout element under playerSwitch must be
   * that class or a subclass.
   */
  @NonNull
  public final Switch playerSwitch;

  private ItemPlayerPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView playerImage, @NonNull Switch playerSwitch) {
    this.rootView = rootView;
    this.playerImage = playerImage;
    this.playerSwitch = playerSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the LinearLayout root itself. The optional
    // addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_player_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerPreferenceBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      ImageView playerImage = ViewBindings.findChildViewById(rootView, R.id.playerImage);
      if (playerImage == null) {
        id = R.id.playerImage;
        break missingId;
      }

      Switch playerSwitch = ViewBindings.findChildViewById(rootView, R.id.playerSwitch);
      if (playerSwitch == null) {
        id = R.id.playerSwitch;
        break missingId;
      }

      // Both children were found, so the only remaining failure is a ClassCastException if the
      // root is not a LinearLayout.
      return new ItemPlayerPreferenceBinding((LinearLayout) rootView, playerImage, playerSwitch);
    }
    // id is set on every break path. For example, playerImage present but playerSwitch absent
    // gives a message naming playerSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
