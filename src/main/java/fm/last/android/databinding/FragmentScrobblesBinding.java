/*
 * Binds the views of the fragment_scrobbles layout: an inflate overload creates the tree, and bind
 * looks up five required children under the ConstraintLayout root and stores them in final fields.
 * The first id not found aborts binding with a NullPointerException naming it.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.last.android.R;

public final class FragmentScrobblesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so another root type
   * fails with a ClassCastException after all five lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionToolbar;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout swipeContainerMain;

  private FragmentScrobblesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionToolbar, @NonNull FrameLayout empty, @NonNull CircleImageView ivAvatar,
      @NonNull ListView listView, @NonNull SwipeRefreshLayout swipeContainerMain) {
    this.rootView = rootView;
    this.actionToolbar = actionToolbar;
    this.empty = empty;
    this.ivAvatar = ivAvatar;
    this.listView = listView;
    this.swipeContainerMain = swipeContainerMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrobblesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScrobblesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; the add follows, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_scrobbles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrobblesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names it in the error.
    int id;
    missingId: {
      // The resource id is action_toolbar while the field is actionToolbar; the error uses the
      // resource name, so a missing toolbar is reported as action_toolbar.
      id = R.id.action_toolbar;
      Toolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionToolbar == null) {
        break missingId;
      }

      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipeContainerMain;
      SwipeRefreshLayout swipeContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainerMain == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views, which keeps each @NonNull field valid.
      return new FragmentScrobblesBinding((ConstraintLayout) rootView, actionToolbar, empty,
          ivAvatar, listView, swipeContainerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
