/*
 * Maps the fragment_mainstream_meter layout onto typed fields: a title, a subtitle and an included
 * graph block. inflate builds the tree and passes its root to bind. bind finds the graph include
 * first and turns it into a FragmentMainstreamMeterGraphBinding before looking up the two text
 * views. Any missing id ends binding with a NullPointerException naming it.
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

public final class FragmentMainstreamMeterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the included view. Its own fields give access to the meter's
   * percent texts, progress view and triangle view.
   */
  @NonNull
  public final FragmentMainstreamMeterGraphBinding mainstreamMeterGraph;

  @NonNull
  public final TextView tvMainstreamTitle;

  @NonNull
  public final TextView tvSubtitle;

  private FragmentMainstreamMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentMainstreamMeterGraphBinding mainstreamMeterGraph,
      @NonNull TextView tvMainstreamTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.mainstreamMeterGraph = mainstreamMeterGraph;
    this.tvMainstreamTitle = tvMainstreamTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainstreamMeterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainstreamMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the layout root, not the parent, is returned. It is
    // attached afterwards if requested.
    View root = inflater.inflate(R.layout.fragment_mainstream_meter, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainstreamMeterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      // The graph include is checked first, so it is reported ahead of either text view when
      // several are missing.
      id = R.id.mainstreamMeterGraph;
      View mainstreamMeterGraph = ViewBindings.findChildViewById(rootView, id);
      if (mainstreamMeterGraph == null) {
        break missingId;
      }
      // FragmentMainstreamMeterGraphBinding.bind looks up five children of the include and casts
      // the include root to ConstraintLayout. Its NullPointerException or ClassCastException
      // passes out of this method unchanged.
      FragmentMainstreamMeterGraphBinding binding_mainstreamMeterGraph = FragmentMainstreamMeterGraphBinding.bind(mainstreamMeterGraph);

      id = R.id.tvMainstreamTitle;
      TextView tvMainstreamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainstreamTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The outer root must also be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentMainstreamMeterBinding((ConstraintLayout) rootView,
          binding_mainstreamMeterGraph, tvMainstreamTitle, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
