/*
 * Holds typed references to the bar-report layout: a CombinedChart, a Group, a CardView, two
 * TextViews and three included sub-layouts, each exposed as its own binding object. Inflation
 * always goes through bind, which looks up the views in field order. It wraps each included
 * sub-layout by passing the found view to that sub-layout's own bind. Any absent view stops
 * construction with a NullPointerException naming it, so a returned binding never holds null
 * fields.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;

import fm.last.android.R;

public final class FragmentReportBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CombinedChart barChart;

  @NonNull
  public final Group barHeaderGroup;

  /**
   * Binding for the included highlight layout, built from the view found under the highlightView
   * id.
   */
  @NonNull
  public final LayoutBarHighlightBinding highlightView;

  @NonNull
  public final CardView newPeakCard;

  @NonNull
  public final ReportBarPeriodLabelsBinding periodLabels;

  @NonNull
  public final TextView tvPreviousPeak;

  @NonNull
  public final TextView tvScrobbleCount;

  /**
   * Binding for the included comparison layout; its bind requires an ImageView and two TextViews
   * inside that view.
   */
  @NonNull
  public final FragmentReportVsComponentBinding vsComponent;

  private FragmentReportBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CombinedChart barChart, @NonNull Group barHeaderGroup,
      @NonNull LayoutBarHighlightBinding highlightView, @NonNull CardView newPeakCard,
      @NonNull ReportBarPeriodLabelsBinding periodLabels, @NonNull TextView tvPreviousPeak,
      @NonNull TextView tvScrobbleCount, @NonNull FragmentReportVsComponentBinding vsComponent) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.barHeaderGroup = barHeaderGroup;
    this.highlightView = highlightView;
    this.newPeakCard = newPeakCard;
    this.periodLabels = periodLabels;
    this.tvPreviousPeak = tvPreviousPeak;
    this.tvScrobbleCount = tvScrobbleCount;
    this.vsComponent = vsComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies only layout params. Attaching happens in the next step, so bind still
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_report_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barChart;
      CombinedChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.barHeaderGroup;
      Group barHeaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (barHeaderGroup == null) {
        break missingId;
      }

      id = R.id.highlightView;
      View highlightView = ViewBindings.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }
      // The nested binding is built right after its lookup, before the remaining views are
      // checked. If the nested bind throws, that exception propagates and the later views are
      // never looked up.
      LayoutBarHighlightBinding binding_highlightView = LayoutBarHighlightBinding.bind(highlightView);

      id = R.id.newPeakCard;
      CardView newPeakCard = ViewBindings.findChildViewById(rootView, id);
      if (newPeakCard == null) {
        break missingId;
      }

      id = R.id.periodLabels;
      View periodLabels = ViewBindings.findChildViewById(rootView, id);
      if (periodLabels == null) {
        break missingId;
      }
      // Same pattern as highlightView: find the included view, then wrap it with its own binding
      // type.
      ReportBarPeriodLabelsBinding binding_periodLabels = ReportBarPeriodLabelsBinding.bind(periodLabels);

      id = R.id.tvPreviousPeak;
      TextView tvPreviousPeak = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousPeak == null) {
        break missingId;
      }

      id = R.id.tvScrobbleCount;
      TextView tvScrobbleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobbleCount == null) {
        break missingId;
      }

      id = R.id.vsComponent;
      View vsComponent = ViewBindings.findChildViewById(rootView, id);
      if (vsComponent == null) {
        break missingId;
      }
      // FragmentReportVsComponentBinding.bind throws its own NullPointerException if imgArrow,
      // tvPercent or tvPreviousScrobbles is missing inside the included view. In that case the
      // reported id belongs to the child layout, not to this one.
      FragmentReportVsComponentBinding binding_vsComponent = FragmentReportVsComponentBinding.bind(vsComponent);

      // The root cast throws ClassCastException unless the inflated root is a ConstraintLayout.
      return new FragmentReportBarBinding((ConstraintLayout) rootView, barChart, barHeaderGroup,
          binding_highlightView, newPeakCard, binding_periodLabels, tvPreviousPeak, tvScrobbleCount,
          binding_vsComponent);
    }
    // Reached only through a break, where id holds the first missing view's resource id, which is
    // turned into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
