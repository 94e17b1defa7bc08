/*
 * Inflates or wraps the view_scrobbles_per_period layout and exposes a scoreBar view plus three
 * text views. bind resolves scoreBar, tvPeriod, tvPeriodDate and tvScrobblesPerPeriod in that
 * order. If all are present it builds the binding; otherwise it throws with the resource name of
 * the first absent id.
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

public final class ViewScrobblesPerPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget with the scoreBar id binds here, and callers must cast to
   * use widget-specific methods.
   */
  @NonNull
  public final View scoreBar;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodDate;

  @NonNull
  public final TextView tvScrobblesPerPeriod;

  private ViewScrobblesPerPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull View scoreBar, @NonNull TextView tvPeriod, @NonNull TextView tvPeriodDate,
      @NonNull TextView tvScrobblesPerPeriod) {
    this.rootView = rootView;
    this.scoreBar = scoreBar;
    this.tvPeriod = tvPeriod;
    this.tvPeriodDate = tvPeriodDate;
    this.tvScrobblesPerPeriod = tvScrobblesPerPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScrobblesPerPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScrobblesPerPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root, not parent, so bind can cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.view_scrobbles_per_period, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScrobblesPerPeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.scoreBar;
      View scoreBar = ViewBindings.findChildViewById(rootView, id);
      if (scoreBar == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      // tvPeriod and tvPeriodDate are distinct ids, so each lookup fails independently; a missing
      // tvPeriod is reported even when tvPeriodDate exists.
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodDate;
      TextView tvPeriodDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDate == null) {
        break missingId;
      }

      id = R.id.tvScrobblesPerPeriod;
      TextView tvScrobblesPerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobblesPerPeriod == null) {
        break missingId;
      }

      // The root cast comes last, so a non-ConstraintLayout root with all four children fails with
      // ClassCastException here.
      return new ViewScrobblesPerPeriodBinding((ConstraintLayout) rootView, scoreBar, tvPeriod,
          tvPeriodDate, tvScrobblesPerPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
