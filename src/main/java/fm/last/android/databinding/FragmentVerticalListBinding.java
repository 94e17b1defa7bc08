/*
 * Inflates the fragment_vertical_list layout, a ConstraintLayout root holding a title, a list, a
 * progress bar and a see-more button, and keeps typed references to those four children. bind
 * resolves them in order and throws with the first absent id's resource name. The constructor is
 * private, so inflate and bind are the only ways to get an instance.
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

public final class FragmentVerticalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only holds the RecyclerView; the adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button seeMoreButton;

  @NonNull
  public final TextView titleTextView;

  private FragmentVerticalListBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is deferred so that the ConstraintLayout
    // root, not the parent, reaches bind, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vertical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerticalListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.itemList);
      if (itemList == null) {
        id = R.id.itemList;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      // Declared as Button, so the element under this id must be a Button or a subclass, or the
      // assignment throws ClassCastException.
      Button seeMoreButton = ViewBindings.findChildViewById(rootView, R.id.seeMoreButton);
      if (seeMoreButton == null) {
        id = R.id.seeMoreButton;
        break missingId;
      }

      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        id = R.id.titleTextView;
        break missingId;
      }

      return new FragmentVerticalListBinding((ConstraintLayout) rootView, itemList, progressBar,
          seeMoreButton, titleTextView);
    }
    // Example: with seeMoreButton absent, itemList and progressBar are found, the break carries
    // seeMoreButton's id here, and titleTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
