/*
 * Maps the fragment_listening_week layout onto typed fields: a combined chart, a scrobble info
 * text view and an included period label block. inflate builds the tree and passes its root to
 * bind. bind looks up each child by id and wraps the included block in its own
 * ReportBarPeriodLabelsBinding. A missing id aborts with a NullPointerException naming it.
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

import com.github.mikephil.charting.charts.CombinedChart;

import fm.last.android.R;

public final class FragmentListeningWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CombinedChart barChart;

  /**
   * This is a nested binding over the included view, not the view itself.
   */
  @NonNull
  public final ReportBarPeriodLabelsBinding periodLabels;

  @NonNull
  public final TextView tvScrobbleInfo;

  private FragmentListeningWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull CombinedChart barChart, @NonNull ReportBarPeriodLabelsBinding periodLabels,
      @NonNull TextView tvScrobbleInfo) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.periodLabels = periodLabels;
    this.tvScrobbleInfo = tvScrobbleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListeningWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListeningWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_listening_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListeningWeekBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      // The order is barChart, periodLabels, tvScrobbleInfo, and the first one absent is the one
      // reported.
      id = R.id.barChart;
      CombinedChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.periodLabels;
      // The include root is found as a plain View and checked here, so its absence is reported
      // under periodLabels.
      View periodLabels = ViewBindings.findChildViewById(rootView, id);
      if (periodLabels == null) {
        break missingId;
      }
      // The nested bind resolves the include's children. An exception from it leaves this method
      // directly rather than through the missingId report.
      ReportBarPeriodLabelsBinding binding_periodLabels = ReportBarPeriodLabelsBinding.bind(periodLabels);

      id = R.id.tvScrobbleInfo;
      TextView tvScrobbleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobbleInfo == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentListeningWeekBinding((ConstraintLayout) rootView, barChart,
          binding_periodLabels, tvScrobbleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
