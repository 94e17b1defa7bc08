/*
 * Maps the fragment_how_you_scrobbled_graph_fragment layout onto typed fields. These are a card,
 * two separators, a radar chart, two period text views and three included comparison blocks.
 * inflate produces the view tree and passes its root to bind, which resolves each child by id in a
 * fixed order. Each comparison block is first found as a plain view, then handed to
 * LayoutItemsComparisonBinding.bind, so callers get nested bindings rather than raw views. The
 * first id not found stops binding with a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.RadarChart;

import fm.last.android.R;

public final class FragmentHowYouScrobbledGraphFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final RadarChart radarChart;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final TextView tvLastPeriod;

  @NonNull
  public final TextView tvThisPeriod;

  /**
   * Holds the nested binding for the included block, not the included view itself. The same
   * applies to the artists and tracks fields below.
   */
  @NonNull
  public final LayoutItemsComparisonBinding viewAlbumsComparison;

  @NonNull
  public final LayoutItemsComparisonBinding viewArtistsComparison;

  @NonNull
  public final LayoutItemsComparisonBinding viewTracksComparison;

  /**
   * Only bind calls this constructor, passing the ten values in the order it resolved them.
   */
  private FragmentHowYouScrobbledGraphFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull View firstSeparator, @NonNull RadarChart radarChart,
      @NonNull View secondSeparator, @NonNull TextView tvLastPeriod,
      @NonNull TextView tvThisPeriod, @NonNull LayoutItemsComparisonBinding viewAlbumsComparison,
      @NonNull LayoutItemsComparisonBinding viewArtistsComparison,
      @NonNull LayoutItemsComparisonBinding viewTracksComparison) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstSeparator = firstSeparator;
    this.radarChart = radarChart;
    this.secondSeparator = secondSeparator;
    this.tvLastPeriod = tvLastPeriod;
    this.tvThisPeriod = tvThisPeriod;
    this.viewAlbumsComparison = viewAlbumsComparison;
    this.viewArtistsComparison = viewArtistsComparison;
    this.viewTracksComparison = viewTracksComparison;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowYouScrobbledGraphFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowYouScrobbledGraphFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind expects. A
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_how_you_scrobbled_graph_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowYouScrobbledGraphFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    // Lookups run in field order, from cardView through viewTracksComparison, so the earliest
    // missing id wins the error. For example, if radarChart and tvThisPeriod are both absent,
    // radarChart is reported.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.firstSeparator;
      // Typed as a plain View, so a view of any class under this id passes the lookup.
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.radarChart;
      // The generic lookup returns whatever view carries this id. Assigning it to RadarChart
      // throws a ClassCastException if that view is another class.
      RadarChart radarChart = ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }

      id = R.id.secondSeparator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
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

      id = R.id.viewAlbumsComparison;
      // The include's root is checked for presence before delegating, so a missing include is
      // reported under its own id.
      View viewAlbumsComparison = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumsComparison == null) {
        break missingId;
      }
      // Binding the include's children is left to LayoutItemsComparisonBinding.bind. Anything it
      // throws propagates straight out of this method, bypassing the missingId report below.
      LayoutItemsComparisonBinding binding_viewAlbumsComparison = LayoutItemsComparisonBinding.bind(viewAlbumsComparison);

      id = R.id.viewArtistsComparison;
      View viewArtistsComparison = ViewBindings.findChildViewById(rootView, id);
      if (viewArtistsComparison == null) {
        break missingId;
      }
      LayoutItemsComparisonBinding binding_viewArtistsComparison = LayoutItemsComparisonBinding.bind(viewArtistsComparison);

      id = R.id.viewTracksComparison;
      View viewTracksComparison = ViewBindings.findChildViewById(rootView, id);
      if (viewTracksComparison == null) {
        break missingId;
      }
      LayoutItemsComparisonBinding binding_viewTracksComparison = LayoutItemsComparisonBinding.bind(viewTracksComparison);

      // The cast requires a ConstraintLayout root. Otherwise it throws a ClassCastException after
      // all children and nested bindings succeeded.
      return new FragmentHowYouScrobbledGraphFragmentBinding((ConstraintLayout) rootView, cardView,
          firstSeparator, radarChart, secondSeparator, tvLastPeriod, tvThisPeriod,
          binding_viewAlbumsComparison, binding_viewArtistsComparison, binding_viewTracksComparison);
    }
    // The id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
