package fm.last.android;

import android.app.Application;

import java.util.List;

import fm.last.android.di.AppModuleKt;
import fm.last.android.scrobbler.NetworkHandler;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The app's Application: starts Koin and holds the signed-in session for the screens that read it.
 */
public class LastFMApplication extends Application {
    private static LastFMApplication instance;

    public static LastFMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppModuleKt.startAppKoin(this);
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
