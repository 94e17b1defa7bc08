/*
 * Typed access to the three text views of the trend row layout. inflate creates the row
 * unattached, adds it to the parent if asked, and passes the root to bind. bind looks the children
 * up in order (label, percent, count), stops at the first one missing and throws with that view's
 * resource name.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

/**
 * Binds layout_trending_info: one trend row (label, value with its arrow, previous value).
 */
public final class LayoutTrendingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTrendingCount;

  /**
   * The constructor is private, so bind is the only way to create a binding, and it does so only
   * once all three views were found.
   */
  private LayoutTrendingInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel,
      @NonNull TextView tvPercent, @NonNull TextView tvTrendingCount) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvPercent = tvPercent;
    this.tvTrendingCount = tvTrendingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrendingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrendingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies the layout params for the root. The
    // root is attached afterwards by addView, and only when requested.
    View root = inflater.inflate(R.layout.layout_trending_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrendingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first absent view. If
    // both tvLabel and tvTrendingCount are missing, the message names tvLabel.
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvTrendingCount;
      TextView tvTrendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendingCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root has another type fails here with
      // ClassCastException.
      return new LayoutTrendingInfoBinding((LinearLayout) rootView, tvLabel, tvPercent,
          tvTrendingCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
