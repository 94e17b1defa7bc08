/*
 * Maps the fragment_mainstream_meter_graph layout onto typed fields. The layout holds a percent
 * container, a progress view, an InvertedTriangleView and two percent text views. The binding is
 * built either from inflate, or from FragmentMainstreamMeterBinding.bind, which passes the
 * included view. In both cases bind checks five children by id and takes the container from the
 * root itself. The first id not found aborts with a NullPointerException that names it.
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
import fm.last.android.ui.view.InvertedTriangleView;

public final class FragmentMainstreamMeterGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutPercentData;

  /**
   * This is the same object as rootView: bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout mainstreamMeterGraphContainer;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View mainstreamProgress;

  /**
   * Assigning the generic lookup to InvertedTriangleView throws a ClassCastException if the view
   * with this id is another class.
   */
  @NonNull
  public final InvertedTriangleView traingleView;

  @NonNull
  public final TextView tvTopPercent;

  @NonNull
  public final TextView tvTopPreviousPercent;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private FragmentMainstreamMeterGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutPercentData,
      @NonNull ConstraintLayout mainstreamMeterGraphContainer, @NonNull View mainstreamProgress,
      @NonNull InvertedTriangleView traingleView, @NonNull TextView tvTopPercent,
      @NonNull TextView tvTopPreviousPercent) {
    this.rootView = rootView;
    this.layoutPercentData = layoutPercentData;
    this.mainstreamMeterGraphContainer = mainstreamMeterGraphContainer;
    this.mainstreamProgress = mainstreamProgress;
    this.traingleView = traingleView;
    this.tvTopPercent = tvTopPercent;
    this.tvTopPreviousPercent = tvTopPreviousPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainstreamMeterGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainstreamMeterGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_mainstream_meter_graph, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainstreamMeterGraphBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.layoutPercentData;
      LinearLayout layoutPercentData = ViewBindings.findChildViewById(rootView, id);
      if (layoutPercentData == null) {
        break missingId;
      }

      // The root cast comes after the layoutPercentData lookup. If that view is absent, the
      // NullPointerException is reported even for a root of the wrong type. Otherwise a
      // non-ConstraintLayout root fails here with a ClassCastException.
      ConstraintLayout mainstreamMeterGraphContainer = (ConstraintLayout) rootView;

      // The remaining lookups run mainstreamProgress, traingleView, tvTopPercent,
      // tvTopPreviousPercent, and the first one missing is the one named.
      id = R.id.mainstreamProgress;
      View mainstreamProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainstreamProgress == null) {
        break missingId;
      }

      id = R.id.traingleView;
      InvertedTriangleView traingleView = ViewBindings.findChildViewById(rootView, id);
      if (traingleView == null) {
        break missingId;
      }

      id = R.id.tvTopPercent;
      TextView tvTopPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopPercent == null) {
        break missingId;
      }

      id = R.id.tvTopPreviousPercent;
      TextView tvTopPreviousPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopPreviousPercent == null) {
        break missingId;
      }

      // rootView and mainstreamMeterGraphContainer refer to one ConstraintLayout, cast twice.
      return new FragmentMainstreamMeterGraphBinding((ConstraintLayout) rootView,
          layoutPercentData, mainstreamMeterGraphContainer, mainstreamProgress, traingleView,
          tvTopPercent, tvTopPreviousPercent);
    }
    // The failing id is resolved to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
