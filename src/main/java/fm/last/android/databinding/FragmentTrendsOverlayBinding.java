/*
 * Inflates the fragment_trends_overlay layout and exposes typed references to its logo, user
 * picture, period text, user name and three value-and-label text pairs. bind first takes the root
 * CardView as containerTopScrobbled. It then looks up each remaining child in a fixed order and
 * throws on the first one absent. The view types come from the local declarations, so a layout
 * element of another class fails with ClassCastException at the assignment rather than at first
 * use.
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

import de.hdodenhof.circleimageview.CircleImageView;

import fm.last.android.R;

public final class FragmentTrendsOverlayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView, since the id it is named after belongs to the root
   * element.
   */
  @NonNull
  public final CardView containerTopScrobbled;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as CircleImageView from the de.hdodenhof circleimageview library, so callers get that
   * class's API without casting.
   */
  @NonNull
  public final CircleImageView ivUserPicture;

  /**
   * Value and label views come in pairs here and below. bind requires every one of them, so
   * removing a label from the layout breaks binding just as removing a value would.
   */
  @NonNull
  public final TextView tvAverageScrobbles;

  @NonNull
  public final TextView tvAverageScrobblesLabel;

  @NonNull
  public final TextView tvListeningTime;

  @NonNull
  public final TextView tvListeningTimeLabel;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvTotalScrobbles;

  @NonNull
  public final TextView tvTotalScrobblesLabel;

  @NonNull
  public final TextView tvUserName;

  private FragmentTrendsOverlayBinding(@NonNull CardView rootView,
      @NonNull CardView containerTopScrobbled, @NonNull ImageView ivLogo,
      @NonNull CircleImageView ivUserPicture, @NonNull TextView tvAverageScrobbles,
      @NonNull TextView tvAverageScrobblesLabel, @NonNull TextView tvListeningTime,
      @NonNull TextView tvListeningTimeLabel, @NonNull TextView tvPeriod,
      @NonNull TextView tvTotalScrobbles, @NonNull TextView tvTotalScrobblesLabel,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.containerTopScrobbled = containerTopScrobbled;
    this.ivLogo = ivLogo;
    this.ivUserPicture = ivUserPicture;
    this.tvAverageScrobbles = tvAverageScrobbles;
    this.tvAverageScrobblesLabel = tvAverageScrobblesLabel;
    this.tvListeningTime = tvListeningTime;
    this.tvListeningTimeLabel = tvListeningTimeLabel;
    this.tvPeriod = tvPeriod;
    this.tvTotalScrobbles = tvTotalScrobbles;
    this.tvTotalScrobblesLabel = tvTotalScrobblesLabel;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the CardView root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching, so the returned view stays
    // the overlay root that bind casts to CardView. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_trends_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendsOverlayBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Taken before any lookup, so a root of the wrong type throws ClassCastException before any
      // missing-id check runs.
      CardView containerTopScrobbled = (CardView) rootView;

      ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.ivLogo);
      if (ivLogo == null) {
        id = R.id.ivLogo;
        break missingId;
      }

      // The generic lookup result is cast to CircleImageView at this assignment, so a plain
      // ImageView under this id would throw ClassCastException rather than return null.
      CircleImageView ivUserPicture = ViewBindings.findChildViewById(rootView, R.id.ivUserPicture);
      if (ivUserPicture == null) {
        id = R.id.ivUserPicture;
        break missingId;
      }

      TextView tvAverageScrobbles = ViewBindings.findChildViewById(rootView, R.id.tvAverageScrobbles);
      if (tvAverageScrobbles == null) {
        id = R.id.tvAverageScrobbles;
        break missingId;
      }

      TextView tvAverageScrobblesLabel = ViewBindings.findChildViewById(rootView, R.id.tvAverageScrobblesLabel);
      if (tvAverageScrobblesLabel == null) {
        id = R.id.tvAverageScrobblesLabel;
        break missingId;
      }

      TextView tvListeningTime = ViewBindings.findChildViewById(rootView, R.id.tvListeningTime);
      if (tvListeningTime == null) {
        id = R.id.tvListeningTime;
        break missingId;
      }

      TextView tvListeningTimeLabel = ViewBindings.findChildViewById(rootView, R.id.tvListeningTimeLabel);
      if (tvListeningTimeLabel == null) {
        id = R.id.tvListeningTimeLabel;
        break missingId;
      }

      TextView tvPeriod = ViewBindings.findChildViewById(rootView, R.id.tvPeriod);
      if (tvPeriod == null) {
        id = R.id.tvPeriod;
        break missingId;
      }

      TextView tvTotalScrobbles = ViewBindings.findChildViewById(rootView, R.id.tvTotalScrobbles);
      if (tvTotalScrobbles == null) {
        id = R.id.tvTotalScrobbles;
        break missingId;
      }

      TextView tvTotalScrobblesLabel = ViewBindings.findChildViewById(rootView, R.id.tvTotalScrobblesLabel);
      if (tvTotalScrobblesLabel == null) {
        id = R.id.tvTotalScrobblesLabel;
        break missingId;
      }

      TextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tvUserName);
      if (tvUserName == null) {
        id = R.id.tvUserName;
        break missingId;
      }

      return new FragmentTrendsOverlayBinding((CardView) rootView, containerTopScrobbled, ivLogo,
          ivUserPicture, tvAverageScrobbles, tvAverageScrobblesLabel, tvListeningTime,
          tvListeningTimeLabel, tvPeriod, tvTotalScrobbles, tvTotalScrobblesLabel, tvUserName);
    }
    // Reached only through a break, so id is always assigned. For example, a layout lacking
    // tvPeriod reports its full resource name, and tvTotalScrobbles onward are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
