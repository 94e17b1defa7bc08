/*
 * Binds the empty_view layout, whose FrameLayout root holds a background image and two text views.
 * inflate creates the tree and bind checks that each of the three children exists before filling
 * the final fields. A missing child aborts with a NullPointerException carrying its resource name.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is the root cast, not a looked-up child.
   */
  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvHaventDetails;

  @NonNull
  public final TextView tvHaventTitle;

  private EmptyViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout empty,
      @NonNull ImageView ivBackground, @NonNull TextView tvHaventDetails,
      @NonNull TextView tvHaventTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivBackground = ivBackground;
    this.tvHaventDetails = tvHaventDetails;
    this.tvHaventTitle = tvHaventTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately because
    // inflating with attachToRoot true would return the parent, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // rather than reaching the missing-view error.
      FrameLayout empty = (FrameLayout) rootView;

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvHaventDetails;
      TextView tvHaventDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHaventDetails == null) {
        break missingId;
      }

      id = R.id.tvHaventTitle;
      TextView tvHaventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHaventTitle == null) {
        break missingId;
      }

      return new EmptyViewBinding((FrameLayout) rootView, empty, ivBackground, tvHaventDetails,
          tvHaventTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
