/*
 * Inflates or wraps the view_share_button layout. Its LinearLayout root is the only view this
 * binding exposes, so bind does no id lookups.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.last.android.R;

public final class ViewShareButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewShareButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_share_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareButtonBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so this check is the only named failure.
    // Apart from it, bind can fail only through the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new ViewShareButtonBinding((LinearLayout) rootView);
  }
}
