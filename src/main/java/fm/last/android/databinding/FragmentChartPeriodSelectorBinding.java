/*
 * Binds the fragment_chart_period_selector layout, a FrameLayout root holding a single required
 * RecyclerView. inflate creates the tree and bind resolves periodList, throwing a
 * NullPointerException with its resource name if it is missing.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentChartPeriodSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required child; no binding is built without it, so callers can use it, for example to set an
   * adapter, without a null check.
   */
  @NonNull
  public final RecyclerView periodList;

  private FragmentChartPeriodSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView periodList) {
    this.rootView = rootView;
    this.periodList = periodList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartPeriodSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartPeriodSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters here; attaching happens below and needs
    // that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_chart_period_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartPeriodSelectorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block can only break for periodList, so the error always names
    // that id.
    missingId: {
      id = R.id.periodList;
      RecyclerView periodList = ViewBindings.findChildViewById(rootView, id);
      if (periodList == null) {
        break missingId;
      }

      return new FragmentChartPeriodSelectorBinding((FrameLayout) rootView, periodList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
