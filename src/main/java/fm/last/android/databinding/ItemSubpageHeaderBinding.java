/*
 * Gives typed access to the views of the item_subpage_header layout: a ConstraintLayout root
 * holding two image views, a PieChart from the MPAndroidChart library and five text views. The
 * inflate overloads build the view tree and pass it to bind, which resolves the eight children by
 * ID one after another and constructs the holder only once all are found. A missing child ends the
 * process with an exception naming it, so callers never receive a partly filled binding.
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

import com.github.mikephil.charting.charts.PieChart;

import fm.last.android.R;

public final class ItemSubpageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgSectionIcon;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPreviousScrobbles;

  @NonNull
  public final TextView tvScrobblesCount;

  @NonNull
  public final TextView tvSectionTitle;

  private ItemSubpageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgArrow, @NonNull ImageView imgSectionIcon, @NonNull PieChart pieChart,
      @NonNull TextView textView8, @NonNull TextView tvPercent,
      @NonNull TextView tvPreviousScrobbles, @NonNull TextView tvScrobblesCount,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgSectionIcon = imgSectionIcon;
    this.pieChart = pieChart;
    this.textView8 = textView8;
    this.tvPercent = tvPercent;
    this.tvPreviousScrobbles = tvPreviousScrobbles;
    this.tvScrobblesCount = tvScrobblesCount;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubpageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubpageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by hand below, so the parent only supplies layout
    // params during inflation.
    View root = inflater.inflate(R.layout.item_subpage_header, parent, false);
    // Passing true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubpageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgSectionIcon;
      ImageView imgSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSectionIcon == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // The result is typed as PieChart, so a view under this ID of another class would fail with
      // ClassCastException at this assignment.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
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

      id = R.id.tvScrobblesCount;
      TextView tvScrobblesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobblesCount == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type fails here after all
      // lookups succeed.
      return new ItemSubpageHeaderBinding((ConstraintLayout) rootView, imgArrow, imgSectionIcon,
          pieChart, textView8, tvPercent, tvPreviousScrobbles, tvScrobblesCount, tvSectionTitle);
    }
    // Lookups stop at the first miss: if imgArrow is absent, id is R.id.imgArrow here and later
    // IDs are never checked, even if they are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
