/*
 * Inflates or wraps the view_toolbar_charts layout and exposes the ivPeriodButton image plus the
 * title and tvPeriod text views. Both inflate overloads pass the new root to bind. bind resolves
 * the three ids in order and throws, naming the first one missing, so a returned binding holds all
 * three views and the ConstraintLayout root.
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

public final class ViewToolbarChartsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPeriodButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPeriod;

  private ViewToolbarChartsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPeriodButton, @NonNull TextView title, @NonNull TextView tvPeriod) {
    this.rootView = rootView;
    this.ivPeriodButton = ivPeriodButton;
    this.title = title;
    this.tvPeriod = tvPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result; a non-null parent is still used for its layout
    // params.
    View root = inflater.inflate(R.layout.view_toolbar_charts, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarChartsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPeriodButton;
      ImageView ivPeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodButton == null) {
        break missingId;
      }

      id = R.id.title;
      // title and tvPeriod are both TextViews, so each must exist under its own id; neither can
      // stand in for the other.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      return new ViewToolbarChartsBinding((ConstraintLayout) rootView, ivPeriodButton, title,
          tvPeriod);
    }
    // Only a break reaches here, with id set to the lookup that failed. For example, a missing
    // tvPeriod yields its package:id/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
