/*
 * Binds the fragment_banner_circle layout: a CardView root with an icon, a LinearLayout and four
 * text views. inflate always goes through bind, which resolves the six children one after another.
 * It then constructs the binding with all of them non-null, or throws a NullPointerException
 * naming the first id it failed to find.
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

import fm.last.android.R;

public final class FragmentBannerCircleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgIcon;

  /**
   * A required member in its own right; the text views are looked up from the root, so they are
   * found whether or not they sit inside this layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvAverageSubtitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentBannerCircleBinding(@NonNull CardView rootView, @NonNull ImageView imgIcon,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvAverage,
      @NonNull TextView tvAverageSubtitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.linearLayout = linearLayout;
    this.tvAverage = tvAverage;
    this.tvAverageSubtitle = tvAverageSubtitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind expects; when attaching,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_banner_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerCircleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a null result leaves id naming exactly that view. For
    // example, if tvAverage is absent, imgIcon and linearLayout are found, id is set to
    // R.id.tvAverage, the break fires, and the message names tvAverage even if later views are
    // missing too.
    missingId: {
      id = R.id.imgIcon;
      // findChildViewById is generic, so the result is cast to ImageView on assignment; a view of
      // another type under this id throws ClassCastException instead of taking the missing-id
      // path.
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvAverage;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tvAverageSubtitle;
      TextView tvAverageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSubtitle == null) {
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

      return new FragmentBannerCircleBinding((CardView) rootView, imgIcon, linearLayout, tvAverage,
          tvAverageSubtitle, tvSubtitle, tvTitle);
    }
    // The resource name makes the exception text readable instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
