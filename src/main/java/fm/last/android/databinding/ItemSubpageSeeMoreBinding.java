/*
 * Wraps the item_subpage_see_more layout, whose root is a single TextView, so there are no
 * children to look up; both inflate overloads end in bind, which checks and casts that root.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.last.android.R;

public final class ItemSubpageSeeMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSubpageSeeMoreBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubpageSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubpageSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subpage_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubpageSeeMoreBinding bind(@NonNull View rootView) {
    // Checked by hand so a null root fails right away with the name rootView, rather than entering
    // the constructor as null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails with ClassCastException.
    return new ItemSubpageSeeMoreBinding((TextView) rootView);
  }
}
