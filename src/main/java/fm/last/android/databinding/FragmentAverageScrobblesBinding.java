/*
 * Binds the fragment_average_scrobbles layout, a CardView holding three text views and two
 * included blocks of the same inner layout. bind finds each child by id in a fixed order, wraps
 * the two included blocks in separate ViewScrobblesPerPeriodBinding instances and builds the
 * binding only once every lookup has succeeded. Otherwise it throws a NullPointerException naming
 * the first missing id.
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

public final class FragmentAverageScrobblesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvAverageScrobbles;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalScrobbles;

  /**
   * Binding for the block found under viewLastPeriod; it shares its class with viewThisPeriod, so
   * the two are told apart only by the id each was found under.
   */
  @NonNull
  public final ViewScrobblesPerPeriodBinding viewLastPeriod;

  @NonNull
  public final ViewScrobblesPerPeriodBinding viewThisPeriod;

  private FragmentAverageScrobblesBinding(@NonNull CardView rootView,
      @NonNull TextView tvAverageScrobbles, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalScrobbles, @NonNull ViewScrobblesPerPeriodBinding viewLastPeriod,
      @NonNull ViewScrobblesPerPeriodBinding viewThisPeriod) {
    this.rootView = rootView;
    this.tvAverageScrobbles = tvAverageScrobbles;
    this.tvTitle = tvTitle;
    this.tvTotalScrobbles = tvTotalScrobbles;
    this.viewLastPeriod = viewLastPeriod;
    this.viewThisPeriod = viewThisPeriod;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAverageScrobblesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAverageScrobblesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_average_scrobbles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAverageScrobblesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAverageScrobbles;
      TextView tvAverageScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageScrobbles == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalScrobbles;
      TextView tvTotalScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScrobbles == null) {
        break missingId;
      }

      id = R.id.viewLastPeriod;
      // Fetched as a plain View because it is only the root of the included block; its typed
      // children come from the nested bind call below, which applies its own missing-view checks.
      View viewLastPeriod = ViewBindings.findChildViewById(rootView, id);
      if (viewLastPeriod == null) {
        break missingId;
      }
      ViewScrobblesPerPeriodBinding binding_viewLastPeriod = ViewScrobblesPerPeriodBinding.bind(viewLastPeriod);

      id = R.id.viewThisPeriod;
      View viewThisPeriod = ViewBindings.findChildViewById(rootView, id);
      if (viewThisPeriod == null) {
        break missingId;
      }
      // A second instance of the same binding class, bound to a different subtree, so its lookups
      // resolve inside that block rather than the other one.
      ViewScrobblesPerPeriodBinding binding_viewThisPeriod = ViewScrobblesPerPeriodBinding.bind(viewThisPeriod);

      // The CardView cast happens only after every child was found, so a wrongly typed root shows
      // up as ClassCastException here.
      return new FragmentAverageScrobblesBinding((CardView) rootView, tvAverageScrobbles, tvTitle,
          tvTotalScrobbles, binding_viewLastPeriod, binding_viewThisPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
