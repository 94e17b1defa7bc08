/*
 * Settings screen that links a Wi-Fi-only switch, a scrobble-point seek bar, per-player toggles,
 * link and account rows and a profile header to shared preferences and SettingsViewModel.
 * onCreateView reads the stored Wi-Fi and percentage values into the widgets. onViewCreated builds
 * the player list from "player."-prefixed preference keys and observes the user. The switch and
 * percentage are written back by savePreferences on each checked change and on onPause, while
 * player toggles are saved at once. checkBoxesNotClicked links loadPreferences to
 * onCheckedChanged, so the switch change made while loading is not handled as a user action.
 */
package fm.last.android.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.analytics.AnalyticsEvent;
import fm.last.android.analytics.AnalyticsHandler;
import fm.last.android.ui.activity.AuthorizationActivity;
import fm.last.android.ui.explainer.NotificationExplainerDialogFragment;
import fm.last.android.ui.utils.PermissionsUtil;
import fm.last.android.utils.OTHandler;
import fm.last.android.utils.extensions.UriExtensionsKt;
import fm.last.api.User;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.java.KoinJavaComponent;

public class SettingsFragment extends Fragment implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Lowest scrobble point in percent. The seek bar's max is also set to this value, so progress
     * 0..50 maps to 50..100%.
     */
    public static final int MIN_SCROBBLE_POINT = 50;
    public static final String APP_PREFERENCES = "SettingsPref";
    public static final String SP_SCROB_NEW_PLAYERS = "scrobble_new_players";
    public static final String SP_SETTINGS_WIFI = "scrobble_wifi_only";
    public static final String SP_SETTINGS_PERCENTAGE = "scrobble_percentage";
    public static final String SP_SETTINGS_SCROB_RDIO = "scrobble_rdio";
    public static final String SP_SETTINGS_SCROB_SPOTIFY = "scrobble_spotify";
    public static final String SP_SETTINGS_SCROB_DEF_PLAYER = "scrobble_def_player";
    public static final String SP_SETTINGS_PREMIUM = "premium";
    private final Lazy<SharedPreferences> preferences = KoinJavaComponent.inject(SharedPreferences.class);
    private final Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);
    private final Lazy<OTHandler> otHandler = KoinJavaComponent.inject(OTHandler.class);
    private final Lazy<SettingsViewModel> viewModel = KoinJavaComponent.inject(SettingsViewModel.class);

    private final String TAG = this.getClass().getSimpleName();
    private Switch swWiFi;
    private ProgressBar progressBar;
    private SeekBar sbScrobPoint;
    private TextView tvPercentScrobPoint;
    private CircleImageView avatarView;
    private TextView profileName;
    private TextView profileScrobbles;
    private PermissionsUtil permissionsUtil;
    /**
     * Counts upcoming onCheckedChanged calls to swallow. countChecked sets it while loading, so
     * the callback raised by the programmatic setChecked sends no analytics and saves nothing.
     */
    private int checkBoxesNotClicked = 0;
    private boolean wifi;
    /**
     * Scrobble point in percent, from 50 to 100. onProgressChanged keeps it in step with the seek
     * bar, and only savePreferences persists it.
     */
    private int scrobPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        swWiFi = rootView.findViewById(R.id.swWiFi);
        sbScrobPoint = rootView.findViewById(R.id.sbScrobPoint);
        progressBar = rootView.findViewById(R.id.progressBar);
        TextView tvAbout = rootView.findViewById(R.id.tvAbout);
        TextView tvTos = rootView.findViewById(R.id.tvTos);
        TextView tvLogout = rootView.findViewById(R.id.tvLogout);
        TextView tvNotificationAccess = rootView.findViewById(R.id.tvNotificationAccess);
        tvPercentScrobPoint = rootView.findViewById(R.id.tvPercentScrobPoint);
        sbScrobPoint.setOnSeekBarChangeListener(this);
        tvAbout.setOnClickListener(this);
        tvTos.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvNotificationAccess.setOnClickListener(this);

        View tvDoNotSell = rootView.findViewById(R.id.tvCADoNotSellMyInfo);
        tvDoNotSell.setOnClickListener(this);
        View tvPrivacyPolicy = rootView.findViewById(R.id.tvPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(this);

        View tvPrivacySettings = rootView.findViewById(R.id.tvPrivacySettings);
        tvPrivacySettings.setOnClickListener(this);
        // When OTHandler says privacy settings should not be shown, both consent rows are hidden,
        // since both open the same consent screen.
        if (!otHandler.getValue().shouldShowPrivacySettings(requireContext())) {
            tvPrivacySettings.setVisibility(View.GONE);
            tvDoNotSell.setVisibility(View.GONE);
        }

        sbScrobPoint.setMax(MIN_SCROBBLE_POINT);
        // Sends the analytics event once per finger release, on ACTION_UP. Returning false lets
        // the seek bar still handle the touch and move its thumb.
        sbScrobPoint.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                analytics.getValue().sendAction(AnalyticsEvent.SetScrobblePercentAction.INSTANCE);
            }
            return false;
        });

        // The listener is attached before loadPreferences calls setChecked, which is why that
        // programmatic change must be counted and skipped.
        swWiFi.setOnCheckedChangeListener(this);

        // Needs swWiFi and sbScrobPoint already bound, because it pushes the stored values into
        // them.
        loadPreferences();
        permissionsUtil = new PermissionsUtil(requireContext());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView playersList = view.findViewById(R.id.playersList);
        // Each player toggle is saved immediately under its own "player." key; nothing waits for
        // onPause.
        SettingsAdapter adapter = new SettingsAdapter(new Function1<Setting, Unit>() {
            @Override
            public Unit invoke(Setting setting) {
                savePreference(setting.getPrefName(), setting.getEnabled());
                return null;
            }
        });
        adapter.setItems(playerPrefsToSettings());
        adapter.notifyDataSetChanged();
        playersList.setAdapter(adapter);

        // The notification-access row and its divider are hidden once access is granted, because
        // there is nothing left to request.
        if (permissionsUtil.isNotificationAccessEnabled()) {
            view.findViewById(R.id.tvNotificationAccess).setVisibility(View.GONE);
            view.findViewById(R.id.notificationAccessDivider).setVisibility(View.GONE);
        }

        Toolbar toolbar = view.findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.menu_settings);
        // Lets the toolbar's up button navigate back through the fragment's NavController.
        NavigationUI.setupWithNavController(toolbar, NavHostFragment.findNavController(this));

        avatarView = view.findViewById(R.id.ivAvatar);
        profileName = view.findViewById(R.id.tvUserName);
        profileScrobbles = view.findViewById(R.id.tvUserScrobbles);

        viewModel.getValue().getUser().observe(getViewLifecycleOwner(), user -> {
            String url = user == null ? null : user.getURLforImageSize("large");
            Glide.with(view).load(url).placeholder(R.drawable.default_user_light_64dp).error(R.drawable.default_user_light_64dp).into(avatarView);

            String name = user == null ? "" : user.getName();
            profileName.setText(name);

            // A missing user counts as "0". The plural form is chosen from the raw int, and the
            // shown number uses US grouping, so 12345 appears as "12,345".
            String playcount = user == null ? "0" : user.getPlaycount();
            int playcountInt = Integer.parseInt(playcount);

            String countScrobbles = getResources().getQuantityString(R.plurals.count_scrobbles,
                    playcountInt,
                    NumberFormat.getNumberInstance(Locale.US).format(playcountInt));
            profileScrobbles.setText(countScrobbles);
        });

        view.findViewById(R.id.viewProfile).setOnClickListener(v -> {
            // Reads the LiveData's current value, so a tap before the user has loaded does
            // nothing.
            User user = viewModel.getValue().getUser().getValue();
            if (user != null) {
                String url = user.getUrl();
                // Adds an http scheme to a profile URL that has none, so the view intent can
                // resolve it in a browser.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                requireContext().startActivity(browserIntent);
            }
        });

        // Called after the observer is registered, so the loaded user reaches the header when it
        // arrives.
        viewModel.getValue().loadUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        progressBar.setVisibility(View.GONE);
        View rootView = getView();
        // Checks again on each resume, because access may have been granted in system settings
        // while the fragment was paused.
        if (permissionsUtil != null && permissionsUtil.isNotificationAccessEnabled() && rootView != null) {
            rootView.findViewById(R.id.tvNotificationAccess).setVisibility(View.GONE);
            rootView.findViewById(R.id.notificationAccessDivider).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View button) {
        if (button.getId() == R.id.tvAbout) {
            // The page URI goes through appendNonoptConsentParam before it is opened in a browser;
            // the terms and privacy rows do the same.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, UriExtensionsKt.appendNonoptConsentParam(Uri.parse("http://www.last.fm/about")));
            requireActivity().startActivity(browserIntent);
        } else if (button.getId() == R.id.tvTos) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, UriExtensionsKt.appendNonoptConsentParam(Uri.parse("http://www.last.fm/legal/terms")));
            requireActivity().startActivity(browserIntent);
        } else if (button.getId() == R.id.tvLogout) {
            // After logging out, the screen starts the authorization screen and finishes the host
            // activity, so Back does not return to a signed-out settings screen.
            LastFMApplication.getInstance().logout();
            requireActivity().startActivity(new Intent(requireActivity(), AuthorizationActivity.class));
            requireActivity().finish();
        } else if (button.getId() == R.id.tvPrivacySettings) {
            otHandler.getValue().loadConsentScreen(requireActivity());
        } else if (button.getId() == R.id.tvPrivacyPolicy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, UriExtensionsKt.appendNonoptConsentParam(Uri.parse("https://last.fm/legal/privacy")));
            requireActivity().startActivity(browserIntent);
        } else if (button.getId() == R.id.tvCADoNotSellMyInfo) {
            otHandler.getValue().loadConsentScreen(requireActivity());
        } else if (button.getId() == R.id.tvNotificationAccess) {
            // Shows the explainer dialog first, and requests the permission only from its
            // listener, after the user has read it.
            if (!permissionsUtil.isNotificationAccessEnabled()) {
                NotificationExplainerDialogFragment explainerDialogFragment = NotificationExplainerDialogFragment.newInstance();
                explainerDialogFragment.setListener(() -> permissionsUtil.requestAccessPermission());
                explainerDialogFragment.show(getChildFragmentManager(), "explainer-dialog");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Swallows callbacks counted by countChecked and decrements the count each time.
        if (checkBoxesNotClicked > 0) {
            checkBoxesNotClicked--;
            return;
        }

        if (checkBox.getId() == R.id.swWiFi) {
            if (isChecked) {
                analytics.getValue().sendAction(AnalyticsEvent.SetWifiOnlyOnAction.INSTANCE);
            } else {
                analytics.getValue().sendAction(AnalyticsEvent.SetWifiOnlyOffAction.INSTANCE);
            }
            // Writes the Wi-Fi key at once. savePreferences below writes it again from the field,
            // together with the current scrobPoint.
            savePreference(SP_SETTINGS_WIFI, isChecked);
            wifi = isChecked;
        }
        // Runs for any checked change, so the current percentage is persisted as well.
        savePreferences();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows and stores the offset value, so progress 25 becomes "75%" and a scrobPoint of 75.
        tvPercentScrobPoint.setText((progress + MIN_SCROBBLE_POINT) + "%");
        scrobPoint = progress + MIN_SCROBBLE_POINT;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Writes both the Wi-Fi and the percentage fields in one editor; apply commits them without
     * blocking the main thread.
     */
    private void savePreferences() {
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putBoolean(SP_SETTINGS_WIFI, wifi);
        ed.putInt(SP_SETTINGS_PERCENTAGE, scrobPoint);
        ed.apply();
    }

    private void loadPreferences() {
        SharedPreferences sp = getPreferences();
        wifi = sp.getBoolean(SP_SETTINGS_WIFI, false);
        // With no stored value the point defaults to 50%, which is progress 0 on the seek bar.
        scrobPoint = sp.getInt(SP_SETTINGS_PERCENTAGE, MIN_SCROBBLE_POINT);
        sp.getBoolean(SP_SCROB_NEW_PLAYERS, true);

        // Must run before setChecked, so the callback that call raises is already counted.
        countChecked();
        swWiFi.setChecked(wifi);
        // Reverse of onProgressChanged: a stored 80 sets progress 30.
        sbScrobPoint.setProgress(scrobPoint - MIN_SCROBBLE_POINT);
    }

    private void countChecked() {
        // One callback is counted when wifi is true, matching the setChecked(true) that
        // loadPreferences makes next.
        if (wifi)
            checkBoxesNotClicked++;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the switch and percentage whenever the screen is left.
        savePreferences();
    }

    private List<Setting> playerPrefsToSettings() {
        List<Setting> settings = new ArrayList<>();
        SharedPreferences sp = getPreferences();
        Map<String, ?> playerPreferences = sp.getAll();
        List<String> playerReferenceIds = new ArrayList<>();

        // Collects the matching keys first and removes stale ones in the next loop, so the key set
        // is not edited while it is being iterated.
        for (String key : playerPreferences.keySet()) {
            if (key.startsWith("player.")) {
                playerReferenceIds.add(key);
            }
        }

        PackageManager packageManager = requireContext().getPackageManager();
        for (String playerReferenceId : playerReferenceIds) {
            // Drops the 7-character "player." prefix, so "player.com.example.music" gives the
            // package "com.example.music".
            String applicationId = playerReferenceId.substring(7);
            ApplicationInfo applicationInfo;
            try {
                // A package that can no longer be found has its preference removed and is left out
                // of the list.
                applicationInfo = packageManager.getApplicationInfo(applicationId, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Player isn't installed anymore, so let's clear the preference
                SharedPreferences.Editor ed = sp.edit();
                ed.remove(playerReferenceId);
                ed.apply();
                continue;
            }

            if (!playerPreferences.containsKey(playerReferenceId)) {
                // Preference is not set
                continue;
            }

            // Player values are stored as booleans; a null value is skipped.
            Boolean preferenceValue = (Boolean) playerPreferences.get(playerReferenceId);
            if (preferenceValue == null) {
                // Preference is not set
                continue;
            }

            // Each row keeps the full preference key, so the adapter callback can save the toggle
            // under that same key.
            settings.add(new Setting(playerReferenceId,
                    packageManager.getApplicationLabel(applicationInfo).toString(),
                    packageManager.getApplicationIcon(applicationInfo),
                    preferenceValue));
        }

        return settings;
    }

    /**
     * Writes one boolean key and applies it without blocking.
     */
    private void savePreference(String reference, Boolean value) {
        SharedPreferences sp = getPreferences();
        sp.edit().putBoolean(reference, value).apply();

    }

    /**
     * Every read and write in this screen goes through the single injected SharedPreferences.
     */
    private SharedPreferences getPreferences() {
        return preferences.getValue();
    }
}
