/*
 * Holds typed references to the three period label TextViews of the
 * R.layout.report_bar_period_labels layout, whose root is a ConstraintLayout. inflate builds the
 * tree and passes its root to bind. bind finds each label by id and builds the instance through
 * the private constructor only when all three exist.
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

import fm.last.android.R;

public final class ReportBarPeriodLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAvgPeriod;

  @NonNull
  public final TextView tvLastPeriod;

  @NonNull
  public final TextView tvThisPeriod;

  private ReportBarPeriodLabelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAvgPeriod, @NonNull TextView tvLastPeriod,
      @NonNull TextView tvThisPeriod) {
    this.rootView = rootView;
    this.tvAvgPeriod = tvAvgPeriod;
    this.tvLastPeriod = tvLastPeriod;
    this.tvThisPeriod = tvThisPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing no parent and false, giving a detached root without container layout
   * params.
   */
  @NonNull
  public static ReportBarPeriodLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done here by addView rather than by the inflater, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ReportBarPeriodLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_bar_period_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportBarPeriodLabelsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The three lookups run in the order shown; the first null breaks out with id still set to it.
    missingId: {
      id = R.id.tvAvgPeriod;
      TextView tvAvgPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPeriod == null) {
        break missingId;
      }

      id = R.id.tvLastPeriod;
      TextView tvLastPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPeriod == null) {
        break missingId;
      }

      id = R.id.tvThisPeriod;
      TextView tvThisPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvThisPeriod == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ReportBarPeriodLabelsBinding((ConstraintLayout) rootView, tvAvgPeriod,
          tvLastPeriod, tvThisPeriod);
    }
    // Converts the id of the first missing label into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
