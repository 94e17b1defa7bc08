/*
 * Maps the fragment_most_active_days layout onto typed fields: a card, a spacer and eight text
 * views. inflate creates the view tree and passes its root to bind, which resolves all ten
 * children by id in a fixed order. It then hands them to the private constructor. The first id not
 * found ends binding with a NullPointerException carrying that id's resource name.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentMostActiveDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * A layout spacer, bound like the other views and equally required to exist.
   */
  @NonNull
  public final Space spacing;

  /**
   * Bound and required like every other field, although its id gives no hint of its role.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvDayScrobbles;

  @NonNull
  public final TextView tvLeastActiveDay;

  @NonNull
  public final TextView tvMostActiveDay;

  @NonNull
  public final TextView tvMostScrobblesInADay;

  @NonNull
  public final TextView tvScrobblesCount;

  @NonNull
  public final TextView tvScrobblesInDay;

  /**
   * Only bind reaches this constructor, passing the root and the ten children in lookup order.
   */
  private FragmentMostActiveDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull Space spacing, @NonNull TextView textView2,
      @NonNull TextView textView6, @NonNull TextView tvDayScrobbles,
      @NonNull TextView tvLeastActiveDay, @NonNull TextView tvMostActiveDay,
      @NonNull TextView tvMostScrobblesInADay, @NonNull TextView tvScrobblesCount,
      @NonNull TextView tvScrobblesInDay) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.spacing = spacing;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.tvDayScrobbles = tvDayScrobbles;
    this.tvLeastActiveDay = tvLeastActiveDay;
    this.tvMostActiveDay = tvMostActiveDay;
    this.tvMostScrobblesInADay = tvMostScrobblesInADay;
    this.tvScrobblesCount = tvScrobblesCount;
    this.tvScrobblesInDay = tvScrobblesInDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMostActiveDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMostActiveDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires.
    // Attaching is a separate step.
    View root = inflater.inflate(R.layout.fragment_most_active_days, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMostActiveDaysBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    // The ten lookups run from cardView to tvScrobblesInDay, and only the earliest absence is
    // reported. For example, if tvMostActiveDay and tvScrobblesCount are both missing, the error
    // names tvMostActiveDay.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.spacing;
      // If the view with this id is not a Space, the assignment throws a ClassCastException
      // instead of reaching the null check.
      Space spacing = ViewBindings.findChildViewById(rootView, id);
      if (spacing == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvDayScrobbles;
      TextView tvDayScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (tvDayScrobbles == null) {
        break missingId;
      }

      id = R.id.tvLeastActiveDay;
      TextView tvLeastActiveDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLeastActiveDay == null) {
        break missingId;
      }

      id = R.id.tvMostActiveDay;
      TextView tvMostActiveDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMostActiveDay == null) {
        break missingId;
      }

      id = R.id.tvMostScrobblesInADay;
      TextView tvMostScrobblesInADay = ViewBindings.findChildViewById(rootView, id);
      if (tvMostScrobblesInADay == null) {
        break missingId;
      }

      id = R.id.tvScrobblesCount;
      TextView tvScrobblesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobblesCount == null) {
        break missingId;
      }

      id = R.id.tvScrobblesInDay;
      TextView tvScrobblesInDay = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobblesInDay == null) {
        break missingId;
      }

      // This cast throws a ClassCastException when the layout root is not a ConstraintLayout, even
      // though every child was found.
      return new FragmentMostActiveDaysBinding((ConstraintLayout) rootView, cardView, spacing,
          textView2, textView6, tvDayScrobbles, tvLeastActiveDay, tvMostActiveDay,
          tvMostScrobblesInADay, tvScrobblesCount, tvScrobblesInDay);
    }
    // getResourceName gives the package:type/name form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
