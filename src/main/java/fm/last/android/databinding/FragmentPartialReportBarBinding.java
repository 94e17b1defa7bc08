/*
 * Gives typed access to a bar-chart section whose root is a ConstraintLayout: a CombinedChart, a
 * constraint Group, two text views and two included sub-layouts held as their own bindings. bind
 * finds each child by id in field order. For an included layout it first finds the include's root
 * view, then hands it to that layout's binding class, so the whole nested tree is bound in one
 * call. Any missing id ends the search and throws with that id's resource name.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;

import fm.last.android.R;

public final class FragmentPartialReportBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CombinedChart barChart;

  @NonNull
  public final Group barHeaderGroup;

  /**
   * A nested binding, not a view; its getRoot gives the included view itself.
   */
  @NonNull
  public final ReportBarPeriodLabelsBinding periodLabels;

  @NonNull
  public final TextView tvPreviousPeak;

  @NonNull
  public final TextView tvScrobbleCount;

  @NonNull
  public final FragmentReportVsComponentBinding vsComponent;

  private FragmentPartialReportBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CombinedChart barChart, @NonNull Group barHeaderGroup,
      @NonNull ReportBarPeriodLabelsBinding periodLabels, @NonNull TextView tvPreviousPeak,
      @NonNull TextView tvScrobbleCount, @NonNull FragmentReportVsComponentBinding vsComponent) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.barHeaderGroup = barHeaderGroup;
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
  public static FragmentPartialReportBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static FragmentPartialReportBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partial_report_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartialReportBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Breaks leave id at the failed lookup. With barChart and barHeaderGroup present but
    // periodLabels absent, the exception names periodLabels.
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

      id = R.id.periodLabels;
      // The include is fetched as a plain View because only its id is checked here; its children
      // are typed by the nested binding.
      View periodLabels = ViewBindings.findChildViewById(rootView, id);
      if (periodLabels == null) {
        break missingId;
      }
      // Runs before tvPreviousPeak is searched. Any exception it throws propagates as is rather
      // than through this method's missing-id message.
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
      FragmentReportVsComponentBinding binding_vsComponent = FragmentReportVsComponentBinding.bind(vsComponent);

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPartialReportBarBinding((ConstraintLayout) rootView, barChart, barHeaderGroup,
          binding_periodLabels, tvPreviousPeak, tvScrobbleCount, binding_vsComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
