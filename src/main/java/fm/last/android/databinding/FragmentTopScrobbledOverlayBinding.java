/*
 * Inflates the fragment_top_scrobbled_overlay layout and holds typed references to its views, so
 * callers reach them without repeated lookups. Either inflate overload ends in bind. bind walks
 * the required child ids in a fixed order and wraps the included bottom-info view in its own
 * binding. It builds the instance only when every view is found, and otherwise throws naming the
 * first missing id.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentTopScrobbledOverlayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Nested binding for the included bottom-info layout, created by handing the found child view to
   * that binding's own bind method.
   */
  @NonNull
  public final TopScrobbledOverlayBottomInfoBinding bottomInfoLayout;

  @NonNull
  public final LinearLayout containerTopScrobbled;

  @NonNull
  public final TextView tvScrobbledCount;

  @NonNull
  public final TextView tvScrobbledCountDesc;

  private FragmentTopScrobbledOverlayBinding(@NonNull CardView rootView,
      @NonNull TopScrobbledOverlayBottomInfoBinding bottomInfoLayout,
      @NonNull LinearLayout containerTopScrobbled, @NonNull TextView tvScrobbledCount,
      @NonNull TextView tvScrobbledCountDesc) {
    this.rootView = rootView;
    this.bottomInfoLayout = bottomInfoLayout;
    this.containerTopScrobbled = containerTopScrobbled;
    this.tvScrobbledCount = tvScrobbledCount;
    this.tvScrobbledCountDesc = tvScrobbledCountDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopScrobbledOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopScrobbledOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to take its layout params, without attaching, so the
    // returned view is the layout's own root rather than the parent. Attaching follows below when
    // asked, and with attachToParent true the parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_top_scrobbled_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopScrobbledOverlayBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      View bottomInfoLayout = ViewBindings.findChildViewById(rootView, R.id.bottomInfoLayout);
      if (bottomInfoLayout == null) {
        id = R.id.bottomInfoLayout;
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside it surfaces ahead
      // of a missing containerTopScrobbled.
      TopScrobbledOverlayBottomInfoBinding binding_bottomInfoLayout = TopScrobbledOverlayBottomInfoBinding.bind(bottomInfoLayout);

      LinearLayout containerTopScrobbled = ViewBindings.findChildViewById(rootView, R.id.containerTopScrobbled);
      if (containerTopScrobbled == null) {
        id = R.id.containerTopScrobbled;
        break missingId;
      }

      TextView tvScrobbledCount = ViewBindings.findChildViewById(rootView, R.id.tvScrobbledCount);
      if (tvScrobbledCount == null) {
        id = R.id.tvScrobbledCount;
        break missingId;
      }

      TextView tvScrobbledCountDesc = ViewBindings.findChildViewById(rootView, R.id.tvScrobbledCountDesc);
      if (tvScrobbledCountDesc == null) {
        id = R.id.tvScrobbledCountDesc;
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CardView.
      return new FragmentTopScrobbledOverlayBinding((CardView) rootView, binding_bottomInfoLayout,
          containerTopScrobbled, tvScrobbledCount, tvScrobbledCountDesc);
    }
    // Resources.getResourceName gives the full package:type/entry name. For example, a missing
    // tvScrobbledCount yields a message ending in id/tvScrobbledCount, and tvScrobbledCountDesc is
    // then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
