/*
 * Gives typed access to the item_top_tag layout: a ConstraintLayout with a score bar view and two
 * text views. Inflation and binding meet in bind, which resolves the three children by ID in order
 * and throws, naming the first missing ID, before any holder is built.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class ItemTopTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so the layout may use any view class for this ID without breaking the
   * lookup.
   */
  @NonNull
  public final View scoreBar;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TextView tvTagValue;

  private ItemTopTagBinding(@NonNull ConstraintLayout rootView, @NonNull View scoreBar,
      @NonNull TextView tvTagName, @NonNull TextView tvTagValue) {
    this.rootView = rootView;
    this.scoreBar = scoreBar;
    this.tvTagName = tvTagName;
    this.tvTagValue = tvTagValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided below rather than by the inflater, so parent here only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.item_top_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopTagBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Any break skips the constructor and falls to the error code below, with id left at the
    // failed lookup.
    missingId: {
      id = R.id.scoreBar;
      View scoreBar = ViewBindings.findChildViewById(rootView, id);
      if (scoreBar == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tvTagValue;
      TextView tvTagValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTagValue == null) {
        break missingId;
      }

      return new ItemTopTagBinding((ConstraintLayout) rootView, scoreBar, tvTagName, tvTagValue);
    }
    // Example: a tree with scoreBar and tvTagName but no tvTagValue reaches here with id equal to
    // R.id.tvTagValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
