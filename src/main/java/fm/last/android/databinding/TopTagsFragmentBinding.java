/*
 * Inflates or wraps the top_tags_fragment layout and exposes its tagsList RecyclerView and
 * tvTopTagsTitle TextView. bind looks up tagsList before tvTopTagsTitle and stops at the first
 * miss, so when both are absent only tagsList is reported.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class TopTagsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final TextView tvTopTagsTitle;

  private TopTagsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tagsList, @NonNull TextView tvTopTagsTitle) {
    this.rootView = rootView;
    this.tagsList = tagsList;
    this.tvTopTagsTitle = tvTopTagsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTagsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTagsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than parent, which bind needs; any
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.top_tags_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTagsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tagsList;
      RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.tvTopTagsTitle;
      TextView tvTopTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTagsTitle == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A root that has both ids but is not
      // a ConstraintLayout fails with ClassCastException at this point.
      return new TopTagsFragmentBinding((ConstraintLayout) rootView, tagsList, tvTopTagsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
