/*
 * Binds the fragment_discoveries layout, a CardView root containing a NestedScrollableHost, a
 * TabLayout and a ViewPager2. bind looks the three up by id, stores them in final fields and
 * throws a NullPointerException naming the first id not found. Only lookup happens here;
 * connecting tabs to the pager is left to callers.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fm.last.android.R;
import fm.last.android.ui.utils.NestedScrollableHost;

public final class FragmentDiscoveriesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as the project's NestedScrollableHost class, so a view of another type under this id
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final NestedScrollableHost nestedScrollableHost;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPagerDiscoveries;

  private FragmentDiscoveriesBinding(@NonNull CardView rootView,
      @NonNull NestedScrollableHost nestedScrollableHost, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPagerDiscoveries) {
    this.rootView = rootView;
    this.nestedScrollableHost = nestedScrollableHost;
    this.tabLayout = tabLayout;
    this.viewPagerDiscoveries = viewPagerDiscoveries;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the CardView root; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_discoveries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nestedScrollableHost;
      NestedScrollableHost nestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollableHost == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This id uses underscores unlike the others in this class, and the field it fills is named
      // viewPagerDiscoveries; renaming the id in the layout removes R.id.view_pager_discoveries,
      // and this line stops compiling.
      id = R.id.view_pager_discoveries;
      ViewPager2 viewPagerDiscoveries = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDiscoveries == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children were found.
      return new FragmentDiscoveriesBinding((CardView) rootView, nestedScrollableHost, tabLayout,
          viewPagerDiscoveries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
