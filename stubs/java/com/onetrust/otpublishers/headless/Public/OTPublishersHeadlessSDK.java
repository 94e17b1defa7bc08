// Stand-in for the OneTrust consent SDK (not served by any registry here): only the members OTHandler calls; consent is kept on the device.
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Consent per SDK id, kept in the app's SharedPreferences "onetrust_consent": 1 = given, 0 = denied, -1 = not
 * collected. The user answers in a plain AlertDialog: setupUI shows it once (first run, must be answered),
 * showPreferenceCenterUI shows it again. "Accept all" / "Reject all" set every id (also ids asked about later);
 * once ids have been asked about, the dialog also lists them with a checkbox each and "Save" keeps the ticks.
 */
public class OTPublishersHeadlessSDK {
    private static final String PREFS = "onetrust_consent", ALL = "all", BANNER_SHOWN = "banner_shown",
            KNOWN_IDS = "known_sdk_ids", ID = "sdk.";
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());

    public OTPublishersHeadlessSDK(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Answers success on the main looper; there is nothing to download. */
    public void startSDK(String domainUrl, String domainId, String language, OTSdkParams params, OTCallback callback) {
        if (callback != null) main.post(() -> callback.onSuccess(new OTResponse("OneTrust", 200, "consent data kept on the device")));
    }

    /** Shows the consent dialog (posted to the main looper) unless it has been shown before. */
    public void setupUI(Activity activity, int uiType) {
        if (!prefs.getBoolean(BANNER_SHOWN, false)) main.post(() -> showDialog(activity, false));
    }

    public void showPreferenceCenterUI(Activity activity) { showDialog(activity, true); }

    public int getConsentStatusForSDKId(String sdkId) {
        Set<String> known = new HashSet<>(prefs.getStringSet(KNOWN_IDS, new HashSet<>()));
        if (known.add(sdkId)) prefs.edit().putStringSet(KNOWN_IDS, known).apply();
        return prefs.getInt(ID + sdkId, prefs.getInt(ALL, -1));
    }

    /** 1 once the consent dialog has been shown, else 0. */
    public int isBannerShown(Context context) { return prefs.getBoolean(BANNER_SHOWN, false) ? 1 : 0; }

    private void showDialog(Activity activity, boolean cancelable) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        List<String> ids = new ArrayList<>(prefs.getStringSet(KNOWN_IDS, new HashSet<>()));
        String[] items = ids.toArray(new String[0]);
        boolean[] checked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) checked[i] = getConsentStatusForSDKId(items[i]) == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Privacy choices")
                .setCancelable(cancelable)
                .setPositiveButton("Accept all", (d, w) -> setAll(ids, 1))
                .setNegativeButton("Reject all", (d, w) -> setAll(ids, 0));
        if (items.length == 0) {
            builder.setMessage("Allow analytics and advertising services to use data about how you use this app?");
        } else {
            builder.setMultiChoiceItems(items, checked, (d, which, isChecked) -> checked[which] = isChecked)
                    .setNeutralButton("Save", (d, w) -> {
                        SharedPreferences.Editor edit = prefs.edit();
                        for (int i = 0; i < items.length; i++) edit.putInt(ID + items[i], checked[i] ? 1 : 0);
                        edit.apply();
                    });
        }
        builder.show();
        prefs.edit().putBoolean(BANNER_SHOWN, true).apply();
    }

    private void setAll(List<String> ids, int status) {
        SharedPreferences.Editor edit = prefs.edit().putInt(ALL, status);
        for (String id : ids) edit.putInt(ID + id, status);
        edit.apply();
    }
}
