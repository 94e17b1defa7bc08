/*
 * Wraps the banner-image layout, a ConstraintLayout root holding two ImageViews and a TextView,
 * and gives typed references to them. Both inflate methods end in bind, and bind can also take a
 * view that is already inflated. bind resolves every child once and throws if any is absent, so
 * each public field is non-null for as long as the binding exists.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentReportBannerImageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgSquare;

  @NonNull
  public final TextView tvNumber;

  private FragmentReportBannerImageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull ImageView imgSquare, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgSquare = imgSquare;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBannerImageComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBannerImageComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached. Attaching is done below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_report_banner_image_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBannerImageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break the id still names the first view not
    // found. For example, if imgIcon and imgSquare are found but tvNumber is not, the message
    // names tvNumber.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgSquare;
      ImageView imgSquare = ViewBindings.findChildViewById(rootView, id);
      if (imgSquare == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentReportBannerImageComponentBinding((ConstraintLayout) rootView, imgIcon,
          imgSquare, tvNumber);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
