/*
 * Binds the fragment_blocked_report layout, a NestedScrollView root with one image and two text
 * views, so callers can fill them without their own lookups. bind checks the three children in
 * order and throws a NullPointerException with the missing view's resource name if any is absent.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentBlockedReportBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as NestedScrollView
   * rather than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvBlockedDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentBlockedReportBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imageView, @NonNull TextView tvBlockedDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvBlockedDescription = tvBlockedDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView builds the same tree as attaching directly,
    // but keeps the value passed to bind equal to the layout root.
    View root = inflater.inflate(R.layout.fragment_blocked_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvBlockedDescription;
      TextView tvBlockedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups; a root of another type throws
      // ClassCastException.
      return new FragmentBlockedReportBinding((NestedScrollView) rootView, imageView,
          tvBlockedDescription, tvTitle);
    }
    // id still holds the last lookup attempted, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
