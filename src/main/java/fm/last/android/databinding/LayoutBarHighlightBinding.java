/*
 * Gives typed access to the layout_bar_highlight layout, a LinearLayout root with two text views,
 * tvDate and tvScrobblesInPeriod. Both inflate overloads defer to bind, which finds the two
 * children by ID, reports the first one missing by resource name, and otherwise wraps them with
 * the cast root.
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

public final class LayoutBarHighlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvScrobblesInPeriod;

  private LayoutBarHighlightBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvScrobblesInPeriod) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvScrobblesInPeriod = tvScrobblesInPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the explicit addView below is the only place the root is
    // attached.
    View root = inflater.inflate(R.layout.layout_bar_highlight, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarHighlightBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvScrobblesInPeriod;
      TextView tvScrobblesInPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobblesInPeriod == null) {
        break missingId;
      }

      return new LayoutBarHighlightBinding((LinearLayout) rootView, tvDate, tvScrobblesInPeriod);
    }
    // If tvDate is found and tvScrobblesInPeriod is not, the second break leaves id at
    // R.id.tvScrobblesInPeriod and this turns it into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
