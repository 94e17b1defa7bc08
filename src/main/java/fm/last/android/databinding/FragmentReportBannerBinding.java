/*
 * Gives typed access to a report banner laid out in a ConstraintLayout: an included image
 * component held as its own binding, a LinearLayout, four text views and a divider View. bind
 * walks the children by id in field order and throws naming the first one not found. Unlike the
 * other fields, bannerContainer is not looked up. It is the root itself, so getRoot and
 * bannerContainer return the same object.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentReportBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast, not from a child search.
   */
  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final FragmentReportBannerImageComponentBinding imageComponent;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final View vDivider;

  private FragmentReportBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerContainer,
      @NonNull FragmentReportBannerImageComponentBinding imageComponent,
      @NonNull LinearLayout textLayout, @NonNull TextView tvDate, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTopTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.imageComponent = imageComponent;
    this.textLayout = textLayout;
    this.tvDate = tvDate;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTopTitle = tvTopTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, as addView is called on it. The root is
   * inflated unattached and added afterwards.
   */
  @NonNull
  public static FragmentReportBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // On a break, id holds the failed lookup. With imageComponent and textLayout found but tvDate
    // absent, the message names tvDate.
    missingId: {
      // This cast runs before id is first set and before any lookup. A root that is not a
      // ConstraintLayout throws ClassCastException at once and never reaches the missing-id
      // message.
      ConstraintLayout bannerContainer = (ConstraintLayout) rootView;

      id = R.id.imageComponent;
      View imageComponent = ViewBindings.findChildViewById(rootView, id);
      if (imageComponent == null) {
        break missingId;
      }
      // The included root is handed to its own binding class. Any exception from that bind
      // propagates without a missing-id message for imageComponent.
      FragmentReportBannerImageComponentBinding binding_imageComponent = FragmentReportBannerImageComponentBinding.bind(imageComponent);

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // Typed as plain View, so any view class with this id is accepted.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; both casts yield the same reference.
      return new FragmentReportBannerBinding((ConstraintLayout) rootView, bannerContainer,
          binding_imageComponent, textLayout, tvDate, tvSubtitle, tvTitle, tvTopTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
