/*
 * Binds the comparison component, a LinearLayout with an arrow ImageView and two TextViews.
 * Besides standalone inflation, FragmentReportBarBinding calls this bind on the included view it
 * finds under vsComponent. A missing child here therefore surfaces as the failure of that outer
 * bind. bind checks imgArrow, tvPercent and tvPreviousScrobbles in that order and throws naming
 * the first absent one.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentReportVsComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPreviousScrobbles;

  private FragmentReportVsComponentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrow, @NonNull TextView tvPercent,
      @NonNull TextView tvPreviousScrobbles) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.tvPercent = tvPercent;
    this.tvPreviousScrobbles = tvPreviousScrobbles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportVsComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportVsComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the returned view. Attaching is manual below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_vs_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportVsComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the view that was not
      // found.
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPreviousScrobbles;
      TextView tvPreviousScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousScrobbles == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout, including when
      // it comes from the bar layout's include.
      return new FragmentReportVsComponentBinding((LinearLayout) rootView, imgArrow, tvPercent,
          tvPreviousScrobbles);
    }
    // When called from FragmentReportBarBinding, this exception passes through that bind unchanged
    // and names a view of this component.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
