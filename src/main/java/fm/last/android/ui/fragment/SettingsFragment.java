/*
 * Shows a settings screen with four scrobbling switches and a seek bar for the scrobble point,
 * stores them in one shared preferences file, and reports user changes to two analytics calls.
 * onCreateView inflates the views and attaches the listeners, then loadPreferences reads the
 * stored values into fields and pushes them into the widgets. Each user toggle updates its field,
 * logs an event and writes every field back. onPause saves again. A counter swallows the
 * check-change callbacks that restoring saved values triggers, so only real clicks are logged and
 * saved.
 */
package fm.last.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.ui.activity.Authorization;

public class SettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    public static final String SP_SETTINGS_PREMIUM = "premium";
    /**
     * Keys for the entries in the APP_PREFERENCES file; being public, they let other classes read
     * the same entries.
     */
    public static final String SP_SETTINGS_SCROB_DEF_PLAYER = "scrobble_def_player";
    public static final String SP_SETTINGS_SCROB_RDIO = "scrobble_rdio";
    public static final String SP_SETTINGS_SCROB_SPOTIFY = "scrobble_spotify";
    public static final String SP_SETTINGS_WIFI = "scrobble_wifi_only";
    public static final String SP_SETTINGS_PERCENTAGE = "scrobble_percentage";
    public static final String APP_PREFERENCES = "SettingsPref";

    private Switch swDefMusicScrob;
    private Switch swRdioScrob;
    private Switch swSpotifyScrob;
    private Switch swWiFi;
    private SeekBar sbScrobPoint;
    private TextView tvAbout;
    private TextView tvTos;
    private TextView tvLogout;
    private TextView tvPercentScrobPoint;

    /**
     * These fields, not the widgets, are what savePreferences writes, so each change must reach a
     * field before a save.
     */
    private boolean scrobDefPlayer;
    private boolean scrobRdio;
    private boolean scrobSpotify;
    private boolean wifi;
    /**
     * Holds a percentage from 50 to 100, not the raw seek bar progress.
     */
    private int scrobPoint;

    /**
     * Serves as both the lowest percentage and the seek bar maximum, so progress 0..50 maps to
     * 50..100 percent.
     */
    private final int MIN_SCROBBLE_POINT = 50;
    // Number of check-change callbacks caused by restoring saved values, which are not reported as clicks
    private int checkBoxesNotClicked = 0;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        swDefMusicScrob = (Switch) rootView.findViewById(R.id.swDefMusicScrob);
        swRdioScrob = (Switch) rootView.findViewById(R.id.swRdioScrob);
        swSpotifyScrob = (Switch) rootView.findViewById(R.id.swSpotifyScrob);
        swWiFi = (Switch) rootView.findViewById(R.id.swWiFi);
        sbScrobPoint = (SeekBar) rootView.findViewById(R.id.sbScrobPoint);
        tvAbout = (TextView) rootView.findViewById(R.id.tvAbout);
        tvTos = (TextView) rootView.findViewById(R.id.tvTos);
        tvLogout = (TextView) rootView.findViewById(R.id.tvLogout);
        tvPercentScrobPoint = (TextView) rootView.findViewById(R.id.tvPercentScrobPoint);

        swDefMusicScrob.setOnCheckedChangeListener(this);
        swRdioScrob.setOnCheckedChangeListener(this);
        swSpotifyScrob.setOnCheckedChangeListener(this);
        swWiFi.setOnCheckedChangeListener(this);
        sbScrobPoint.setOnSeekBarChangeListener(this);
        tvAbout.setOnClickListener(this);
        tvTos.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        // With max 50, a stored point of 80 is shown as progress 30, and full travel reaches 100
        // percent.
        sbScrobPoint.setMax(MIN_SCROBBLE_POINT);

        // Logs only when the finger lifts, so one drag gives one event instead of one per progress
        // step.
        sbScrobPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LastFMApplication.flurryEvent("settings", "setpercent", null);
                    LastFMApplication.omnitureTrackAction("trackClick", "settings|setpercent", "settings");
                }
                // Returning false leaves the touch unconsumed, so the seek bar still moves.
                return false;
            }
        });

        // Must run after the check listeners are attached: the counter set in loadPreferences is
        // used up only by callbacks that setChecked fires, and with no listener it would stay
        // positive and swallow the user's first real toggles.
        loadPreferences();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAbout:
                Intent aboutIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.last.fm/about"));
                getActivity().startActivity(aboutIntent);
                break;
            case R.id.tvTos:
                Intent tosIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.last.fm/legal"));
                getActivity().startActivity(tosIntent);
                break;
            // Clears the session, opens the authorization screen and finishes the host activity so
            // Back does not return to settings.
            case R.id.tvLogout:
                LastFMApplication.getInstance().logout();
                getActivity().startActivity(new Intent(getActivity(), Authorization.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This callback comes from loadPreferences restoring a saved value, so it is neither
        // logged nor saved.
        if (checkBoxesNotClicked > 0) {
            checkBoxesNotClicked--;
        } else {
            switch (buttonView.getId()) {
                case R.id.swDefMusicScrob:
                    if (isChecked) {
                        LastFMApplication.flurryEvent("settings", "scrobbleon", "Default android music");
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|scrobbleon|Default android music", "settings");
                    } else {
                        LastFMApplication.flurryEvent("settings", "scrobbleoff", "Default android music");
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|scrobbleoff|Default android music", "settings");
                    }
                    // Each branch sets only its own field before the shared save below.
                    scrobDefPlayer = isChecked;
                    break;
                case R.id.swRdioScrob:
                    if (isChecked) {

                        LastFMApplication.flurryEvent("settings", "scrobbleon", "Rdio");
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|scrobbleon|Rdio", "settings");
                    } else {

                        LastFMApplication.flurryEvent("settings", "scrobbleoff", "Rdio");
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|scrobbleoff|Rdio", "settings");
                    }
                    scrobRdio = isChecked;
                    break;
                case R.id.swSpotifyScrob:
                    if (isChecked) {

                        LastFMApplication.flurryEvent("settings", "scrobbleon", "Spotify");
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|scrobbleon|Spotify", "settings");
                    } else {

                        LastFMApplication.flurryEvent("settings", "scrobbleoff", "Spotify");
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|scrobbleoff|Spotify", "settings");
                    }
                    scrobSpotify = isChecked;
                    break;
                case R.id.swWiFi:
                    if (isChecked) {
                        LastFMApplication.flurryEvent("settings", "wifionlyon", null);
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|wifionlyon", "settings");
                    } else {
                        LastFMApplication.flurryEvent("settings", "wifionlyoff", null);
                        LastFMApplication.omnitureTrackAction("trackClick", "settings|wifionlyoff", "settings");
                    }
                    wifi = isChecked;
                    break;
            }
            // Writes all five fields, so the current seek bar value is also persisted on any
            // toggle.
            savePreferences();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Evaluated left to right, the integers add before the string is joined: progress 30 gives
        // 80 and then "80%".
        tvPercentScrobPoint.setText(progress + MIN_SCROBBLE_POINT + "%");
        // Seek bar moves are not saved here; the value is written on the next real toggle or in
        // onPause.
        scrobPoint = progress + MIN_SCROBBLE_POINT;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void savePreferences() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(APP_PREFERENCES,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_SETTINGS_SCROB_DEF_PLAYER, scrobDefPlayer);
        editor.putBoolean(SP_SETTINGS_SCROB_RDIO, scrobRdio);
        editor.putBoolean(SP_SETTINGS_SCROB_SPOTIFY, scrobSpotify);
        editor.putBoolean(SP_SETTINGS_WIFI, wifi);
        editor.putInt(SP_SETTINGS_PERCENTAGE, scrobPoint);
        // apply updates the in-memory copy at once and writes to disk in the background without
        // reporting failure.
        editor.apply();
    }

    private void loadPreferences() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(APP_PREFERENCES,
                Context.MODE_MULTI_PROCESS);
        // Without stored values, the three player switches default to on, Wi-Fi only to off and
        // the point to 50 percent.
        scrobDefPlayer = sharedPreferences.getBoolean(SP_SETTINGS_SCROB_DEF_PLAYER, true);
        scrobRdio = sharedPreferences.getBoolean(SP_SETTINGS_SCROB_RDIO, true);
        scrobSpotify = sharedPreferences.getBoolean(SP_SETTINGS_SCROB_SPOTIFY, true);
        wifi = sharedPreferences.getBoolean(SP_SETTINGS_WIFI, false);
        scrobPoint = sharedPreferences.getInt(SP_SETTINGS_PERCENTAGE, MIN_SCROBBLE_POINT);

        // Counting has to happen before the setChecked calls below, because those calls fire the
        // callbacks that the counter must absorb.
        countChecked();

        swDefMusicScrob.setChecked(scrobDefPlayer);
        swRdioScrob.setChecked(scrobRdio);
        swSpotifyScrob.setChecked(scrobSpotify);
        swWiFi.setChecked(wifi);
        // Turns the stored percentage back into progress, for example 50 to 0 or 100 to 50.
        sbScrobPoint.setProgress(scrobPoint - MIN_SCROBBLE_POINT);
    }

    /**
     * Adds one for each restored value that is true, since setChecked fires the listener only when
     * the state actually changes; the count matches the callbacks only if every switch starts
     * unchecked.
     */
    private void countChecked() {
        if (scrobDefPlayer) {
            checkBoxesNotClicked++;
        }
        if (scrobRdio) {
            checkBoxesNotClicked++;
        }
        if (scrobSpotify) {
            checkBoxesNotClicked++;
        }
        if (wifi) {
            checkBoxesNotClicked++;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause persists a seek bar change that no toggle has saved yet.
        savePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
