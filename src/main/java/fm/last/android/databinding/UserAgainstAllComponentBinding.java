/*
 * Inflates or wraps the user_against_all_component layout, whose root is a CardView. It exposes an
 * inner card, an arrow image, a ConstraintLayout and a text view. inflate delegates to bind, which
 * resolves the four ids in declaration order and throws with the resource name of the first one
 * missing. A constructed binding therefore never holds a null view.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class UserAgainstAllComponentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvUserAgainstArrow;

  @NonNull
  public final ImageView ivUserAgainstArrow;

  /**
   * Typed as ConstraintLayout, so the view found under R.id.scrollView must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final TextView tvUserAgainstAll;

  private UserAgainstAllComponentBinding(@NonNull CardView rootView,
      @NonNull CardView cvUserAgainstArrow, @NonNull ImageView ivUserAgainstArrow,
      @NonNull ConstraintLayout scrollView, @NonNull TextView tvUserAgainstAll) {
    this.rootView = rootView;
    this.cvUserAgainstArrow = cvUserAgainstArrow;
    this.ivUserAgainstArrow = ivUserAgainstArrow;
    this.scrollView = scrollView;
    this.tvUserAgainstAll = tvUserAgainstAll;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAgainstAllComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the CardView root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAgainstAllComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_against_all_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAgainstAllComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cvUserAgainstArrow;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another type under this id throws ClassCastException rather than taking the
      // missing-view path.
      CardView cvUserAgainstArrow = ViewBindings.findChildViewById(rootView, id);
      if (cvUserAgainstArrow == null) {
        break missingId;
      }

      id = R.id.ivUserAgainstArrow;
      ImageView ivUserAgainstArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAgainstArrow == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConstraintLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvUserAgainstAll;
      TextView tvUserAgainstAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgainstAll == null) {
        break missingId;
      }

      // The CardView root cast is deferred until all four lookups pass, so a wrong root type
      // surfaces only when every child is present.
      return new UserAgainstAllComponentBinding((CardView) rootView, cvUserAgainstArrow,
          ivUserAgainstArrow, scrollView, tvUserAgainstAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
