/*
 * Binds the views of the fragment_settings layout under a LinearLayout root. An inflate overload
 * inflates the tree and passes its root to bind, which looks up each required child by id in a
 * fixed order. bind wraps the two included layouts, toolbar and viewProfile, in their own binding
 * classes and hands everything to the private constructor. A missing id stops the process with a
 * NullPointerException naming that id, so callers get either every field filled or no binding at
 * all.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

/**
 * All fields are final and non-null, set once from bind; beyond getRoot and the factory methods
 * the class has no behaviour.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast failure.
   */
  @NonNull
  public final View notificationAccessDivider;

  @NonNull
  public final RecyclerView playersList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar sbScrobPoint;

  @NonNull
  public final Switch swWiFi;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Binding for the included toolbar layout; its inner views are reached through
   * LayoutToolbarBinding rather than directly from this class.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvCADoNotSellMyInfo;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNotificationAccess;

  @NonNull
  public final TextView tvPercentScrobPoint;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvPrivacySettings;

  @NonNull
  public final TextView tvTos;

  /**
   * Wrapped like toolbar, so the profile's inner views come through ViewProfileBinding.
   */
  @NonNull
  public final ViewProfileBinding viewProfile;

  /**
   * Called only from bind, once every lookup has returned a view.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull View notificationAccessDivider, @NonNull RecyclerView playersList,
      @NonNull ProgressBar progressBar, @NonNull SeekBar sbScrobPoint, @NonNull Switch swWiFi,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView tvAbout, @NonNull TextView tvCADoNotSellMyInfo, @NonNull TextView tvLogout,
      @NonNull TextView tvNotificationAccess, @NonNull TextView tvPercentScrobPoint,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvPrivacySettings, @NonNull TextView tvTos,
      @NonNull ViewProfileBinding viewProfile) {
    this.rootView = rootView;
    this.notificationAccessDivider = notificationAccessDivider;
    this.playersList = playersList;
    this.progressBar = progressBar;
    this.sbScrobPoint = sbScrobPoint;
    this.swWiFi = swWiFi;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
    this.tvAbout = tvAbout;
    this.tvCADoNotSellMyInfo = tvCADoNotSellMyInfo;
    this.tvLogout = tvLogout;
    this.tvNotificationAccess = tvNotificationAccess;
    this.tvPercentScrobPoint = tvPercentScrobPoint;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPrivacySettings = tvPrivacySettings;
    this.tvTos = tvTos;
    this.viewProfile = viewProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, letting parent shape the root's layout params; the manual add
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a missing view throws even when the root was already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names it in the error.
    int id;
    missingId: {
      // Lookups run in this fixed order, so with sbScrobPoint missing, swWiFi and every later view
      // are never searched and only sbScrobPoint is named.
      id = R.id.notificationAccessDivider;
      View notificationAccessDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationAccessDivider == null) {
        break missingId;
      }

      id = R.id.playersList;
      RecyclerView playersList = ViewBindings.findChildViewById(rootView, id);
      if (playersList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sbScrobPoint;
      SeekBar sbScrobPoint = ViewBindings.findChildViewById(rootView, id);
      if (sbScrobPoint == null) {
        break missingId;
      }

      id = R.id.swWiFi;
      Switch swWiFi = ViewBindings.findChildViewById(rootView, id);
      if (swWiFi == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Only the include's root is found here; a null result stops binding before
      // LayoutToolbarBinding.bind is reached.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvCADoNotSellMyInfo;
      TextView tvCADoNotSellMyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCADoNotSellMyInfo == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvNotificationAccess;
      TextView tvNotificationAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationAccess == null) {
        break missingId;
      }

      id = R.id.tvPercentScrobPoint;
      TextView tvPercentScrobPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentScrobPoint == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvPrivacySettings;
      TextView tvPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacySettings == null) {
        break missingId;
      }

      id = R.id.tvTos;
      TextView tvTos = ViewBindings.findChildViewById(rootView, id);
      if (tvTos == null) {
        break missingId;
      }

      id = R.id.viewProfile;
      View viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }
      // Wraps the included profile view; like the toolbar, its inner views are resolved by its own
      // binding class.
      ViewProfileBinding binding_viewProfile = ViewProfileBinding.bind(viewProfile);

      // Casts the root to LinearLayout; a layout with another root type fails here with a
      // ClassCastException even though every child was found.
      return new FragmentSettingsBinding((LinearLayout) rootView, notificationAccessDivider,
          playersList, progressBar, sbScrobPoint, swWiFi, textView3, textView4, binding_toolbar,
          tvAbout, tvCADoNotSellMyInfo, tvLogout, tvNotificationAccess, tvPercentScrobPoint,
          tvPrivacyPolicy, tvPrivacySettings, tvTos, binding_viewProfile);
    }
    // Converts the numeric id of the failed step into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the exception ends the call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
