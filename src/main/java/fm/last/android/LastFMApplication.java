package fm.last.android;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.List;

import fm.last.android.data.db.LastFmDatabase;
import fm.last.android.di.AppModuleKt;
import fm.last.android.scrobbler.NetworkHandler;
import fm.last.android.scrobbler.scrobble.LastFmService;
import fm.last.api.Session;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The app's Application: starts Koin and holds the signed-in session for the screens that read it.
 */
public class LastFMApplication extends Application {
    private static LastFMApplication instance;

    /** The signed-in user's session, or null. */
    public Session session;

    public static LastFMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppModuleKt.startAppKoin(this);
        SharedPreferences prefs = get(SharedPreferences.class);
        String key = prefs.getString("lastfm_session_key", null);
        String name = prefs.getString("lastfm_user_name", null);
        if (key != null && name != null) {
            session = new Session(name, key);
        }
    }

    /** Signs out: forgets both sessions, the stored keys and the local database. */
    public void logout() {
        session = null;
        LastFmService service = get(LastFmService.class);
        service.clearSession();
        SharedPreferences prefs = get(SharedPreferences.class);
        prefs.edit().remove("lastfm_session_key").remove("lastfm_user_name").apply();
        LastFmDatabase database = get(LastFmDatabase.class);
        new Thread(database::clear).start();
    }

    public boolean isNetworkConnected() {
        NetworkHandler networkHandler = get(NetworkHandler.class);
        return networkHandler.isConnected();
    }

    /** Fills the list with size nulls, so that each position can be read and set. */
    public static <T> void setSizeList(List<T> list, int size) {
        list.clear();
        for (int i = 0; i < size; i++) {
            list.add(null);
        }
    }
}
