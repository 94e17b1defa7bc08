/*
 * Binds the fragment_global_scrobbles layout, a CardView with an icon and a rank text view. bind
 * finds those two children by id, uses the root itself as trendsContainer, and throws a
 * NullPointerException naming the missing id if either child is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentGlobalScrobblesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as getRoot(); filled from the root, not from a child lookup.
   */
  @NonNull
  public final CardView trendsContainer;

  @NonNull
  public final TextView tvScrobbleRank;

  private FragmentGlobalScrobblesBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull CardView trendsContainer, @NonNull TextView tvScrobbleRank) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.trendsContainer = trendsContainer;
    this.tvScrobbleRank = tvScrobbleRank;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalScrobblesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalScrobblesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_global_scrobbles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalScrobblesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root doubles as this container, so it is cast directly; a root that is not a CardView
      // throws ClassCastException here, after ivIcon was already found.
      CardView trendsContainer = (CardView) rootView;

      id = R.id.tvScrobbleRank;
      TextView tvScrobbleRank = ViewBindings.findChildViewById(rootView, id);
      if (tvScrobbleRank == null) {
        break missingId;
      }

      return new FragmentGlobalScrobblesBinding((CardView) rootView, ivIcon, trendsContainer,
          tvScrobbleRank);
    }
    // id holds ivIcon or tvScrobbleRank, whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
