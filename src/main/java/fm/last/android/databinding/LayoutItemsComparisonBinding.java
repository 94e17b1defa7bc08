/*
 * Gives typed access to the layout_items_comparison layout, a ConstraintLayout root with an
 * ImageView and three text views. Both inflate overloads produce the tree and pass it to bind,
 * which looks up the four children by ID in a fixed order, throws naming the first one it cannot
 * find, and otherwise builds a holder of final fields around them. The private constructor is
 * reached only from bind, so each public field is non-null in a returned binding.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class LayoutItemsComparisonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvPreviousScrobbles;

  @NonNull
  public final TextView tvScrobblesPercent;

  @NonNull
  public final TextView tvTotalScrobbles;

  private LayoutItemsComparisonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChevron, @NonNull TextView tvPreviousScrobbles,
      @NonNull TextView tvScrobblesPercent, @NonNull TextView tvTotalScrobbles) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.tvPreviousScrobbles = tvPreviousScrobbles;
    this.tvScrobblesPercent = tvScrobblesPercent;
    this.tvTotalScrobbles = tvTotalScrobbles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemsComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemsComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call so that the branch below can add the view itself.
    View root = inflater.inflate(R.layout.layout_items_comparison, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemsComparisonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tvPreviousScrobbles;
      TextView tvPreviousScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousScrobbles == null) {
        break missingId;
      }

      id = R.id.tvScrobblesPercent;
      TextView tvScrobblesPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobblesPercent == null) {
        break missingId;
      }

      id = R.id.tvTotalScrobbles;
      TextView tvTotalScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScrobbles == null) {
        break missingId;
      }

      return new LayoutItemsComparisonBinding((ConstraintLayout) rootView, ivChevron,
          tvPreviousScrobbles, tvScrobblesPercent, tvTotalScrobbles);
    }
    // Example: if ivChevron and tvPreviousScrobbles resolve but tvScrobblesPercent does not, the
    // third break leaves id at R.id.tvScrobblesPercent, named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
