/*
 * Inflates the fragment_trends layout and keeps typed references to its views, including three
 * separate instances of the same trending-info binding, one per included section. bind checks each
 * required id in declaration order, nesting a trending-info binding as each include is found, and
 * throws on the first id it cannot find. The root CardView also serves as trendsContainer, so
 * getRoot and that field return the same view.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentTrendsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * mostListensView, scrobblesPerDayView and totalScrobblesView share one binding type, yet each
   * wraps a different included view found by its own id.
   */
  @NonNull
  public final LayoutTrendingInfoBinding mostListensView;

  @NonNull
  public final LayoutTrendingInfoBinding scrobblesPerDayView;

  @NonNull
  public final LayoutTrendingInfoBinding totalScrobblesView;

  /**
   * Same object as rootView: the container id sits on the root element, so no child lookup is made
   * for it.
   */
  @NonNull
  public final CardView trendsContainer;

  @NonNull
  public final TextView tvPreviousPeriod;

  @NonNull
  public final TextView tvTrends;

  private FragmentTrendsBinding(@NonNull CardView rootView,
      @NonNull LayoutTrendingInfoBinding mostListensView,
      @NonNull LayoutTrendingInfoBinding scrobblesPerDayView,
      @NonNull LayoutTrendingInfoBinding totalScrobblesView, @NonNull CardView trendsContainer,
      @NonNull TextView tvPreviousPeriod, @NonNull TextView tvTrends) {
    this.rootView = rootView;
    this.mostListensView = mostListensView;
    this.scrobblesPerDayView = scrobblesPerDayView;
    this.totalScrobblesView = totalScrobblesView;
    this.trendsContainer = trendsContainer;
    this.tvPreviousPeriod = tvPreviousPeriod;
    this.tvTrends = tvTrends;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done separately below so that bind
    // receives the inflated root, not the parent, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants by id and returns null when none
      // matches, which is what each check below tests.
      View mostListensView = ViewBindings.findChildViewById(rootView, R.id.mostListensView);
      if (mostListensView == null) {
        id = R.id.mostListensView;
        break missingId;
      }
      LayoutTrendingInfoBinding binding_mostListensView = LayoutTrendingInfoBinding.bind(mostListensView);

      View scrobblesPerDayView = ViewBindings.findChildViewById(rootView, R.id.scrobblesPerDayView);
      if (scrobblesPerDayView == null) {
        id = R.id.scrobblesPerDayView;
        break missingId;
      }
      LayoutTrendingInfoBinding binding_scrobblesPerDayView = LayoutTrendingInfoBinding.bind(scrobblesPerDayView);

      View totalScrobblesView = ViewBindings.findChildViewById(rootView, R.id.totalScrobblesView);
      if (totalScrobblesView == null) {
        id = R.id.totalScrobblesView;
        break missingId;
      }
      LayoutTrendingInfoBinding binding_totalScrobblesView = LayoutTrendingInfoBinding.bind(totalScrobblesView);

      // No null check is needed because the view passed in is used directly; a root that is not a
      // CardView fails with ClassCastException.
      CardView trendsContainer = (CardView) rootView;

      TextView tvPreviousPeriod = ViewBindings.findChildViewById(rootView, R.id.tvPreviousPeriod);
      if (tvPreviousPeriod == null) {
        id = R.id.tvPreviousPeriod;
        break missingId;
      }

      TextView tvTrends = ViewBindings.findChildViewById(rootView, R.id.tvTrends);
      if (tvTrends == null) {
        id = R.id.tvTrends;
        break missingId;
      }

      return new FragmentTrendsBinding((CardView) rootView, binding_mostListensView,
          binding_scrobblesPerDayView, binding_totalScrobblesView, trendsContainer, tvPreviousPeriod,
          tvTrends);
    }
    // Only the first missing id is reported. If scrobblesPerDayView is absent, totalScrobblesView
    // and the text views are never looked up, and the message ends with the resource name of
    // scrobblesPerDayView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
