/*
 * Gives typed access to the layout_center_report_chart_info layout: a LinearLayout root holding an
 * ImageView and two text views. The inflate overloads create the tree from that resource and hand
 * it to bind, which checks imgArrow, tvAmount and tvChangePercent in that order and builds the
 * holder only when all three exist.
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

public final class LayoutCenterReportChartInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvChangePercent;

  private LayoutCenterReportChartInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrow, @NonNull TextView tvAmount, @NonNull TextView tvChangePercent) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.tvAmount = tvAmount;
    this.tvChangePercent = tvChangePercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterReportChartInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterReportChartInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; whether to attach is handled by the branch
    // below.
    View root = inflater.inflate(R.layout.layout_center_report_chart_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterReportChartInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Reaching the return means all three lookups succeeded; a break instead drops to the
    // exception path with id at the missing view.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvChangePercent;
      TextView tvChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePercent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutCenterReportChartInfoBinding((LinearLayout) rootView, imgArrow, tvAmount,
          tvChangePercent);
    }
    // With several views missing only the first in lookup order is named, for example imgArrow
    // even when tvAmount is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
