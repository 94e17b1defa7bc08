/*
 * Fans each analytics call out to a list of modules and ties their lifecycle callbacks to one
 * activity. Callers pass an activity to bindToLifecycle, which registers this object as an
 * observer. After that, ON_RESUME and ON_PAUSE are relayed to every module with that activity, and
 * ON_DESTROY unregisters and drops it. sendAction and sendState do not need binding and reach the
 * modules in list order.
 */
package fm.last.android.analytics

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.lang.ref.WeakReference

class AnalyticsHandler(private val handlers: List<AnalyticModule>): LifecycleObserver {

    /**
     * Held weakly so this handler does not keep a finished activity alive. It is null before
     * binding and after destroy, and while null the lifecycle callbacks do nothing.
     */
    private var activity: WeakReference<AppCompatActivity>? = null

    /**
     * addObserver replays events up to the lifecycle's current state, so binding an already
     * resumed activity sends one resume to the modules at once. Calling this again replaces the
     * stored activity, but the earlier activity's lifecycle keeps this observer.
     */
    fun bindToLifecycle(activity: AppCompatActivity) {
        this.activity = WeakReference(activity)
        activity.lifecycle.addObserver(this)
    }

    /**
     * Each module decides whether to record; AdobeAnalytics, for example, drops the event without
     * consent. An exception thrown by one module stops the modules after it from being called.
     */
    fun sendAction(event: AnalyticsEvent) {
        Log.d("AnalyticsManager","Sending event: $event")
        handlers.forEach { handler ->
            handler.trackEvent(event)
        }
    }

    fun sendState(state: AnalyticsState) {
        Log.d("AnalyticsManager","Sending state: $state")
        handlers.forEach { handler ->
            handler.trackState(state)
        }
    }

    /**
     * Found through the annotation-based lifecycle dispatch even though it is private. If the weak
     * reference has been cleared, no module is called.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onActivityResumed() {
        activity?.get()?.let { currentActivity ->
            handlers.forEach { analytic ->
                analytic.onActivityResumed(currentActivity)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onActivityPaused() {
        activity?.get()?.let { currentActivity ->
            handlers.forEach { provider ->
                provider.onActivityPaused(currentActivity)
            }
        }
    }

    /**
     * The observer is removed before the reference is nulled, because afterwards the lifecycle can
     * no longer be reached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onActivityDestroyed() {
        activity?.get()?.lifecycle?.removeObserver(this)
        activity = null
    }

    /**
     * Action names fill the part after "|" in the linkText that AnalyticsEvent.getParams builds.
     */
    companion object {
        const val TRACK_CLICK = "trackClick"
        const val OMNI_ACTION_SELECT = "select"
        const val OMNI_ACTION_EXPAND = "expand"
        const val OMNI_ACTION_MORE = "more"
        const val OMNI_ACTION_SELECT_SCROBBLE = "select scrobble"
        const val OMNI_ACTION_SHARE = "share"
        const val OMNI_ACTION_LYRICS = "lyrics"
        const val OMNI_ACTION_ONTOUR = "ontour"
        const val OMNI_ACTION_SETPERCENT = "setpercent"
        const val OMNI_ACTION_ALBUM_LINK = "album link"
        const val OMNI_ACTION_ARTIST_LINK = "artist link"
        const val OMNI_ACTION_TRACK_LINK = "track link"
        const val OMNI_ACTION_WIFIONLYOFF = "wifionlyoff"
        const val OMNI_ACTION_WIFIONLYON = "wifionlyon"
        const val OMNI_ACTION_LOGIN_SCREEN = "login screen"
        const val OMNI_ACTION_LOGIN = "login"
        const val OMNI_ACTION_REGISTER = "register"
        const val OMNI_ACTION_TIME = "time"
        const val OMNI_ACTION_SCROBBLES = "scrobbles"
        const val OMNI_ACTION_TOP_ARTISTS = "top artists"
        const val OMNI_ACTION_TOP_ALBUMS = "top albums"
        const val OMNI_ACTION_TOP_TRACKS = "top tracks"
        const val OMNI_ACTION_TOP_TAGS = "top tags"
        const val OMNI_ACTION_SETTINGS = "settings"
        const val OMNI_FILTER_7 = "7"
        const val OMNI_FILTER_30 = "30"
        const val OMNI_FILTER_90 = "90"
        const val OMNI_FILTER_180 = "180"
        const val OMNI_FILTER_365 = "365"
        const val OMNI_FILTER_ALL = "all"
        const val OMNI_FILTER_MORE = "more"
        const val OMNI_ACTION_LOVE = "love"
        const val OMNI_ACTION_SCROBBLEON = "scrobbleon"
        const val OMNI_ACTION_SCROBBLEOFF = "scrobbleoff"
    }

    /**
     * Each value is sent as screenName and as the part before "|" in linkText.
     */
    enum class Screen(val value: String) {
        OMNI_SCREEN_LOGIN("login"),
        OMNI_SCREEN_NAVIGATION("navigation"),
        OMNI_SCREEN_SCROBBLES("scrobbles"),
        OMNI_SCREEN_REPORTS("reports"),
        OMNI_SCREEN_TOP_ARTISTS("top artists"),
        OMNI_SCREEN_TOP_ALBUMS("top albums"),
        OMNI_SCREEN_TOP_TRACKS("top tracks"),
        OMNI_SCREEN_TOP_TAGS("top tags"),
        OMNI_SCREEN_SETTINGS("settings"),
        OMNI_SCREEN_NOW_PLAYING("now playing"),
        OMNI_SCREEN_MENU("menu")
    }
}
