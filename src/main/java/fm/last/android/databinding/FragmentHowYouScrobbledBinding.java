/*
 * Maps the fragment_how_you_scrobbled layout, whose root is a CardView, onto typed fields. inflate
 * builds the view tree and hands its root to bind. bind reuses that root as containerTopScrobbled
 * and looks up one image view and three text views by id. The first id not found aborts binding
 * with a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentHowYouScrobbledBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind fills both from the root view. Changes made
   * through either field act on one CardView.
   */
  @NonNull
  public final CardView containerTopScrobbled;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvPrimaryText;

  @NonNull
  public final TextView tvSecondaryText;

  @NonNull
  public final TextView tvTopName;

  private FragmentHowYouScrobbledBinding(@NonNull CardView rootView,
      @NonNull CardView containerTopScrobbled, @NonNull ImageView ivTop,
      @NonNull TextView tvPrimaryText, @NonNull TextView tvSecondaryText,
      @NonNull TextView tvTopName) {
    this.rootView = rootView;
    this.containerTopScrobbled = containerTopScrobbled;
    this.ivTop = ivTop;
    this.tvPrimaryText = tvPrimaryText;
    this.tvSecondaryText = tvSecondaryText;
    this.tvTopName = tvTopName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowYouScrobbledBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowYouScrobbledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_how_you_scrobbled, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowYouScrobbledBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      // The container is the root itself, not a child lookup. A root that is not a CardView
      // therefore fails here with a ClassCastException before any child is checked.
      CardView containerTopScrobbled = (CardView) rootView;

      // Children are checked in the order ivTop, tvPrimaryText, tvSecondaryText, tvTopName, and
      // only the first one absent is reported.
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

      id = R.id.tvSecondaryText;
      TextView tvSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryText == null) {
        break missingId;
      }

      id = R.id.tvTopName;
      TextView tvTopName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopName == null) {
        break missingId;
      }

      return new FragmentHowYouScrobbledBinding((CardView) rootView, containerTopScrobbled, ivTop,
          tvPrimaryText, tvSecondaryText, tvTopName);
    }
    // The numeric id is resolved to its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
