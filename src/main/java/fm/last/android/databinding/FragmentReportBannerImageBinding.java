/*
 * Gives typed access to the views of a report banner image card: a CircleImageView, two
 * ImageViews, a LinearLayout and two text views, under a CardView root. The inflate overloads feed
 * bind, which finds the six children by id in field order and builds the binding only if all
 * exist. Otherwise it throws with the first missing id's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.last.android.R;

public final class FragmentReportBannerImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleImageView imgCircle;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgSquare;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only called from bind, with views already checked for null.
   */
  private FragmentReportBannerImageBinding(@NonNull CardView rootView,
      @NonNull CircleImageView imgCircle, @NonNull ImageView imgIcon, @NonNull ImageView imgSquare,
      @NonNull LinearLayout textLayout, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCircle = imgCircle;
    this.imgIcon = imgIcon;
    this.imgSquare = imgSquare;
    this.textLayout = textLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null since addView is called on it. inflate
   * itself never attaches, so it returns the inflated root for bind.
   */
  @NonNull
  public static FragmentReportBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBannerImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break leaves id on the failed lookup. If imgCircle, imgIcon and imgSquare resolve but
    // textLayout does not, the message names textLayout and the two text views are never searched.
    missingId: {
      id = R.id.imgCircle;
      // The generic lookup is cast to CircleImageView, so a plain ImageView with this id throws
      // ClassCastException.
      CircleImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgSquare;
      ImageView imgSquare = ViewBindings.findChildViewById(rootView, id);
      if (imgSquare == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new FragmentReportBannerImageBinding((CardView) rootView, imgCircle, imgIcon,
          imgSquare, textLayout, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
