/*
 * Gives typed access to the layout_period_selector layout, whose root is a CardView holding two
 * ImageButtons, four ImageViews and a TextView. The inflate overloads build that tree and defer to
 * bind, which resolves the seven children by ID one by one and stops at the first that is missing,
 * naming it in a NullPointerException. Only when every lookup succeeds is the root cast to
 * CardView and the holder constructed, so a returned binding has all fields set.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class LayoutPeriodSelectorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnNextBackground;

  /**
   * Typed as ImageButton, so the view under this ID must be an ImageButton or a subclass, or the
   * lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ImageButton btnNextPeriod;

  @NonNull
  public final ImageView btnPrevBackground;

  @NonNull
  public final ImageButton btnPrevPeriod;

  @NonNull
  public final ImageView partialIndicator;

  @NonNull
  public final ImageView partialNextIndicator;

  @NonNull
  public final TextView tvPeriod;

  private LayoutPeriodSelectorBinding(@NonNull CardView rootView,
      @NonNull ImageView btnNextBackground, @NonNull ImageButton btnNextPeriod,
      @NonNull ImageView btnPrevBackground, @NonNull ImageButton btnPrevPeriod,
      @NonNull ImageView partialIndicator, @NonNull ImageView partialNextIndicator,
      @NonNull TextView tvPeriod) {
    this.rootView = rootView;
    this.btnNextBackground = btnNextBackground;
    this.btnNextPeriod = btnNextPeriod;
    this.btnPrevBackground = btnPrevBackground;
    this.btnPrevPeriod = btnPrevPeriod;
    this.partialIndicator = partialIndicator;
    this.partialNextIndicator = partialNextIndicator;
    this.tvPeriod = tvPeriod;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPeriodSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPeriodSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment happens once, in the branch below, when
    // requested.
    View root = inflater.inflate(R.layout.layout_period_selector, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPeriodSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Any break skips the constructor call and lands on the error path with id at the failed
    // lookup.
    missingId: {
      id = R.id.btnNextBackground;
      ImageView btnNextBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnNextBackground == null) {
        break missingId;
      }

      id = R.id.btnNextPeriod;
      ImageButton btnNextPeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPeriod == null) {
        break missingId;
      }

      id = R.id.btnPrevBackground;
      ImageView btnPrevBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevBackground == null) {
        break missingId;
      }

      id = R.id.btnPrevPeriod;
      ImageButton btnPrevPeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevPeriod == null) {
        break missingId;
      }

      id = R.id.partialIndicator;
      ImageView partialIndicator = ViewBindings.findChildViewById(rootView, id);
      if (partialIndicator == null) {
        break missingId;
      }

      id = R.id.partialNextIndicator;
      ImageView partialNextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (partialNextIndicator == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException even though all
      // seven children were found.
      return new LayoutPeriodSelectorBinding((CardView) rootView, btnNextBackground, btnNextPeriod,
          btnPrevBackground, btnPrevPeriod, partialIndicator, partialNextIndicator, tvPeriod);
    }
    // Example: if the first four views resolve and partialIndicator is missing, id equals
    // R.id.partialIndicator and tvPeriod is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
