/*
 * Binds the fragment_discover_page layout: a LinearLayout root with a RecyclerView, a title text
 * view and an included block wrapped in a FragmentReportVsComponentBinding. bind resolves these in
 * order, binds the included block through its own bind, and throws a NullPointerException naming
 * the first missing id.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentDiscoverPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDiscoveryTops;

  @NonNull
  public final TextView tvDiscoveryTitle;

  /**
   * Nested binding over the vsComponent subtree; that block's views are reached through this field
   * rather than from the root.
   */
  @NonNull
  public final FragmentReportVsComponentBinding vsComponent;

  private FragmentDiscoverPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDiscoveryTops, @NonNull TextView tvDiscoveryTitle,
      @NonNull FragmentReportVsComponentBinding vsComponent) {
    this.rootView = rootView;
    this.rvDiscoveryTops = rvDiscoveryTops;
    this.tvDiscoveryTitle = tvDiscoveryTitle;
    this.vsComponent = vsComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view handed to bind is the layout root; attaching to a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_discover_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvDiscoveryTops;
      RecyclerView rvDiscoveryTops = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscoveryTops == null) {
        break missingId;
      }

      id = R.id.tvDiscoveryTitle;
      TextView tvDiscoveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoveryTitle == null) {
        break missingId;
      }

      id = R.id.vsComponent;
      // Fetched as a plain View because its typed children are resolved by the nested bind. That
      // call can throw for ids missing inside the included layout, and its message names the inner
      // id, not vsComponent.
      View vsComponent = ViewBindings.findChildViewById(rootView, id);
      if (vsComponent == null) {
        break missingId;
      }
      FragmentReportVsComponentBinding binding_vsComponent = FragmentReportVsComponentBinding.bind(vsComponent);

      // The LinearLayout cast is the last step, so a root of another type fails with
      // ClassCastException only after all children were found.
      return new FragmentDiscoverPageBinding((LinearLayout) rootView, rvDiscoveryTops, tvDiscoveryTitle, binding_vsComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
