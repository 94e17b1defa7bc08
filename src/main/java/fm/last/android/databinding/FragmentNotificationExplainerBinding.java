/*
 * Gives typed access to the views of the notification explainer layout: a close image button, an
 * enable-access button, a logo image and three text views. Both inflate overloads end in bind,
 * which looks up each required child by id in field order and builds an instance only when all six
 * are found. If any is absent, bind throws and names the first id that was missing. Once built, an
 * instance just holds these references and never changes them.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentNotificationExplainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnEnableAccess;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAllowAccess;

  @NonNull
  public final TextView tvWeDoNotRead;

  @NonNull
  public final TextView tvWeRequire;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentNotificationExplainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnEnableAccess, @NonNull ImageView ivLogo,
      @NonNull TextView tvAllowAccess, @NonNull TextView tvWeDoNotRead,
      @NonNull TextView tvWeRequire) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEnableAccess = btnEnableAccess;
    this.ivLogo = ivLogo;
    this.tvAllowAccess = tvAllowAccess;
    this.tvWeDoNotRead = tvWeDoNotRead;
    this.tvWeRequire = tvWeRequire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentNotificationExplainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. inflate is
   * always given false, so the parent only shapes layout params and attaching is a separate step.
   */
  @NonNull
  public static FragmentNotificationExplainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_explainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationExplainerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the constructor and falls to the throw with id still set to the failed lookup.
    // For example, if btnClose is found but btnEnableAccess is not, the message names
    // btnEnableAccess.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEnableAccess;
      Button btnEnableAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableAccess == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAllowAccess;
      TextView tvAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowAccess == null) {
        break missingId;
      }

      id = R.id.tvWeDoNotRead;
      TextView tvWeDoNotRead = ViewBindings.findChildViewById(rootView, id);
      if (tvWeDoNotRead == null) {
        break missingId;
      }

      id = R.id.tvWeRequire;
      TextView tvWeRequire = ViewBindings.findChildViewById(rootView, id);
      if (tvWeRequire == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentNotificationExplainerBinding((ConstraintLayout) rootView, btnClose,
          btnEnableAccess, ivLogo, tvAllowAccess, tvWeDoNotRead, tvWeRequire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
