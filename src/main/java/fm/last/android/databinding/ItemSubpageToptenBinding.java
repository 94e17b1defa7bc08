/*
 * Binds the item_subpage_topten layout, which consists of one TextView used as root, so the
 * binding keeps just that view; every path to an instance goes through bind.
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

public final class ItemSubpageToptenBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSubpageToptenBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubpageToptenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubpageToptenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; addView below does that only
    // when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_subpage_topten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubpageToptenBinding bind(@NonNull View rootView) {
    // Null fails here by name, as the TextView cast would accept it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSubpageToptenBinding((TextView) rootView);
  }
}
