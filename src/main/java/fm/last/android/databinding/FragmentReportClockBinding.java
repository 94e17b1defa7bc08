/*
 * Binds the listening-clock layout: a ConstraintLayout root holding a ReportClockView and four
 * TextViews. Both inflate methods end in bind, which checks the children in field order and throws
 * a NullPointerException naming the first one missing. The root is exposed twice, through getRoot
 * and as listeningClockLayout, and both refer to the same object.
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
import fm.last.android.ui.reports.habits.ReportClockView;

public final class FragmentReportClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReportClockView clockView;

  /**
   * The same object as rootView. bind assigns it from the root without a lookup, so it can never
   * be reported missing.
   */
  @NonNull
  public final ConstraintLayout listeningClockLayout;

  @NonNull
  public final TextView tvLastPeriod;

  @NonNull
  public final TextView tvListeningClockTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvThisPeriod;

  private FragmentReportClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReportClockView clockView, @NonNull ConstraintLayout listeningClockLayout,
      @NonNull TextView tvLastPeriod, @NonNull TextView tvListeningClockTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvThisPeriod) {
    this.rootView = rootView;
    this.clockView = clockView;
    this.listeningClockLayout = listeningClockLayout;
    this.tvLastPeriod = tvLastPeriod;
    this.tvListeningClockTitle = tvListeningClockTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvThisPeriod = tvThisPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than the parent, which bind
    // relies on. Attaching is done manually below.
    View root = inflater.inflate(R.layout.fragment_report_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportClockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clockView;
      ReportClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      // There is no lookup or null check: the root is cast directly. A root of another type throws
      // ClassCastException here, before the text views are checked.
      ConstraintLayout listeningClockLayout = (ConstraintLayout) rootView;

      id = R.id.tvLastPeriod;
      TextView tvLastPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPeriod == null) {
        break missingId;
      }

      id = R.id.tvListeningClockTitle;
      TextView tvListeningClockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListeningClockTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvThisPeriod;
      TextView tvThisPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvThisPeriod == null) {
        break missingId;
      }

      return new FragmentReportClockBinding((ConstraintLayout) rootView, clockView,
          listeningClockLayout, tvLastPeriod, tvListeningClockTitle, tvSubtitle, tvThisPeriod);
    }
    // id still holds the last value assigned before the break, such as R.id.tvSubtitle when the
    // title was found but the subtitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
