/*
 * Maps the fragment_horizontal_list layout onto typed fields. inflate builds the view tree and
 * passes its root to bind, which finds each required child by id and wraps them in an immutable
 * holder. Callers read the public fields directly and show getRoot. Instances come only from
 * inflate or bind, since the constructor is private.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentHorizontalListBinding implements ViewBinding {
  /**
   * The root of the inflated tree. It is private, so callers reach it only through getRoot, which
   * returns this same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button seeMoreButton;

  @NonNull
  public final TextView titleTextView;

  private FragmentHorizontalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemList, @NonNull ProgressBar progressBar,
      @NonNull Button seeMoreButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.progressBar = progressBar;
    this.seeMoreButton = seeMoreButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHorizontalListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false so that inflate returns the layout's own root, not the parent. A non-null
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_horizontal_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHorizontalListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    // The lookups run in field order, so when several views are absent only the first is reported.
    // For example, if both progressBar and titleTextView are missing, the error names progressBar.
    missingId: {
      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seeMoreButton;
      Button seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException, after every child was found.
      return new FragmentHorizontalListBinding((ConstraintLayout) rootView, itemList, progressBar,
          seeMoreButton, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
