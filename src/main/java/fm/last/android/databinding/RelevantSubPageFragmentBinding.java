/*
 * Holds typed references to the views of the R.layout.relevant_sub_page_fragment layout, whose
 * root is a NestedScrollView. The inflate overloads build the tree and pass its root to bind. bind
 * finds five required children by id, takes scrollView from the root itself, and only then builds
 * the instance through the private constructor. Because scrollView is the root, it and getRoot()
 * return the same object.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class RelevantSubPageFragmentBinding implements ViewBinding {
  /**
   * Same object as scrollView; getRoot returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentContainerView fragmentScrobbleGraph;

  @NonNull
  public final FragmentContainerView fragmentGlobalScrobbles;

  @NonNull
  public final RecyclerView rvTops;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final TextView tvTopsNumber;

  private RelevantSubPageFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView fragmentScrobbleGraph,
      @NonNull FragmentContainerView fragmentGlobalScrobbles, @NonNull RecyclerView rvTops,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvSeeMore,
      @NonNull TextView tvTopsNumber) {
    this.rootView = rootView;
    this.fragmentScrobbleGraph = fragmentScrobbleGraph;
    this.fragmentGlobalScrobbles = fragmentGlobalScrobbles;
    this.rvTops = rvTops;
    this.scrollView = scrollView;
    this.tvSeeMore = tvSeeMore;
    this.tvTopsNumber = tvTopsNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller gets a detached root that must be
   * added to a container separately.
   */
  @NonNull
  public static RelevantSubPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout params, with attach false; when attachToParent
   * is true the root is added here, and parent must then be non-null.
   */
  @NonNull
  public static RelevantSubPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.relevant_sub_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelevantSubPageFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out with id naming that view, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.fragmentScrobbleGraph;
      FragmentContainerView fragmentScrobbleGraph = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScrobbleGraph == null) {
        break missingId;
      }

      id = R.id.fragmentGlobalScrobbles;
      FragmentContainerView fragmentGlobalScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGlobalScrobbles == null) {
        break missingId;
      }

      id = R.id.rvTops;
      RecyclerView rvTops = ViewBindings.findChildViewById(rootView, id);
      if (rvTops == null) {
        break missingId;
      }

      // scrollView is not looked up by id but is the root itself, so id is left unchanged here; a
      // root of any other type throws ClassCastException at this cast, before tvSeeMore and
      // tvTopsNumber are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tvTopsNumber;
      TextView tvTopsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTopsNumber == null) {
        break missingId;
      }

      // rootView and scrollView are passed as the same object, cast to NestedScrollView once more.
      return new RelevantSubPageFragmentBinding((NestedScrollView) rootView, fragmentScrobbleGraph,
          fragmentGlobalScrobbles, rvTops, scrollView, tvSeeMore, tvTopsNumber);
    }
    // Only a break reaches here, so id holds the first missing view's id, which getResourceName
    // turns into a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
