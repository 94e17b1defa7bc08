/*
 * Binds the item_chart_period layout, whose root is itself the single TextView, so the root and
 * tvPeriod are one object and no child lookup can fail.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.last.android.R;

import java.util.Objects;

public final class ItemChartPeriodBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPeriod;

  private ItemChartPeriodBinding(@NonNull TextView rootView, @NonNull TextView tvPeriod) {
    this.rootView = rootView;
    this.tvPeriod = tvPeriod;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below if asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_chart_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartPeriodBinding bind(@NonNull View rootView) {
    // With no children to search, null input is the only check, and it fails with a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a TextView throws ClassCastException here.
    TextView tvPeriod = (TextView) rootView;

    return new ItemChartPeriodBinding((TextView) rootView, tvPeriod);
  }
}
