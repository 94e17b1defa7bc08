/*
 * Watches the system's active media sessions and passes each allowed player's metadata and
 * playback state to PlaybackTracker, keyed by package name. onCreate registers this as the
 * active-sessions listener, and each change runs a diff against the stored controller list:
 * controllers that vanished lose their callback and end their tracker session, and new ones get a
 * callback. Per-player "player.<package>" preferences decide which controllers get callbacks, and
 * changing one either tears down that player's callback or reruns the diff. Events are dropped
 * while no "lastfm_session_key" preference exists, and onDestroy unregisters what onCreate
 * registered.
 */
package fm.last.android.scrobbler

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.service.notification.NotificationListenerService
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import fm.last.android.scrobbler.tracking.PlaybackTracker
import java.util.WeakHashMap
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

@Suppress("DEPRECATION")
class MediaSessionNotificationService : NotificationListenerService(), MediaSessionManager.OnActiveSessionsChangedListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val tag: String by lazy {
        this.javaClass.simpleName
    }
    /**
     * The list last passed to onActiveSessionsChanged, including controllers of ignored players
     * that have no callback.
     */
    private var mediaControllers: List<MediaController> = mutableListOf()
    /**
     * Having a key here is what the diff, the preference handler and onDestroy treat as being
     * tracked.
     */
    private var mediaControllerCallbacks: WeakHashMap<MediaController, MediaController.Callback> = WeakHashMap()

    private val sharedPreferences: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val playbackTracker: PlaybackTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "Created MediaNotificationService")
        sharedPreferences.registerOnSharedPreferenceChangeListener(this@MediaSessionNotificationService)
        setupMediaSessionController()
    }

    override fun onDestroy() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this@MediaSessionNotificationService)
        (getSystemService(Context.MEDIA_SESSION_SERVICE) as? MediaSessionManager)
            ?.removeOnActiveSessionsChangedListener(this@MediaSessionNotificationService)
        mediaControllerCallbacks.forEach { (controller, callback) -> controller.unregisterCallback(callback) }
        Log.d(tag, "Notification service died")
        super.onDestroy()
    }

    private fun setupMediaSessionController() {
        val component = ComponentName(this, this::class.java)

        (getSystemService(Context.MEDIA_SESSION_SERVICE) as? MediaSessionManager)?.apply {
            addOnActiveSessionsChangedListener(this@MediaSessionNotificationService, component)
            // Sessions already active at startup go through the same diff as later changes.
            getActiveSessions(component)?.let(this@MediaSessionNotificationService::onActiveSessionsChanged)
        }
    }

    override fun onActiveSessionsChanged(controllers: MutableList<MediaController>?) {
        Log.d(tag, "Controllers size: ${controllers?.size}")
        if (controllers == null) return
        // The diff baseline is only the stored controllers that hold a callback. Example: stored
        // [A, B] with B ignored, incoming [A, B, C] gives a baseline of [A], nothing to remove and
        // {B, C} to add, so B's preference is checked again.
        val mediaControllersTmp =
            mediaControllers.filter { it in mediaControllerCallbacks.keys }.toMutableList()

        val mediaControllersToRemove: Set<MediaController> =
            mediaControllersTmp.toSet().subtract(controllers)
        Log.d(tag, "Controllers to remove size: ${mediaControllersToRemove.size}")

        val mediaControllersToAdd: Set<MediaController> =
            controllers.toSet().subtract(mediaControllersTmp.toSet())
        Log.d(tag, "Controllers to add size: ${mediaControllersToAdd.size}")

        // Each vanished controller's callback is unregistered and the tracker is told its
        // package's session ended before the map entry goes.
        mediaControllersToRemove.forEach {
            mediaControllerCallbacks[it]?.let(it::unregisterCallback)
            playbackTracker.handleSessionTermination(it.packageName)
            mediaControllerCallbacks.remove(it)
        }

        mediaControllersToAdd.forEach { controller ->
            val playerName = controller.packageName
            val settingsKey = "player.$playerName"
            // A player seen for the first time is stored as the "scrobble_new_players" setting
            // says (on by default); the user can turn it off or on later.
            if (!sharedPreferences.contains(settingsKey)) {
                val listenByDefault = sharedPreferences.getBoolean("scrobble_new_players", true)
                Log.d(tag, "Setting player: $playerName, to listen by default: $listenByDefault")
                sharedPreferences.edit()?.putBoolean(settingsKey, listenByDefault)?.apply()
            }
            // A false value skips registration, so the controller stays out of
            // mediaControllerCallbacks and reappears in every later add set.
            if (!sharedPreferences.getBoolean(settingsKey, true)) {
                Log.d(tag, "Ignoring player $playerName")
                return@forEach
            }

            Log.d(tag, "Listening events from player $playerName")

            val callback: MediaController.Callback = object : MediaController.Callback() {
                override fun onPlaybackStateChanged(state: PlaybackState?) {
                    this@MediaSessionNotificationService.handlePlaybackStateChanged(controller, state)
                }

                override fun onMetadataChanged(metadata: MediaMetadata?) {
                    this@MediaSessionNotificationService.handleMetadataChanged(controller, metadata)
                }
            }
            // This entry is how the removal diff, the preference handler and onDestroy later find
            // and unregister the callback.
            mediaControllerCallbacks[controller] = callback
            controller.registerCallback(callback)

            // For immediately update with current state without waiting for events
            this@MediaSessionNotificationService.apply {
                Log.d(tag, "Update with current state: ${controller.packageName}")
                handleMetadataChanged(controller, controller.metadata)
                handlePlaybackStateChanged(controller, controller.playbackState)
            }
        }

        Log.d(tag, "Controllers set: ${controllers.size}")
        // The whole incoming list is stored, ignored players included, so a player that is
        // re-enabled can still be found by package name.
        this@MediaSessionNotificationService.mediaControllers = controllers
    }

    private fun handlePlaybackStateChanged(controller: MediaController, state: PlaybackState?) {
        // Nothing is queued while logged out, so events that arrive before login are lost and
        // tracking resumes only with the next callback.
        if (!isLoggedIn()) return

        Log.d(tag, "$controller ${controller.packageName} changed to state: $state")

        playbackTracker.handlePlaybackStateChange(controller.packageName, state)
    }

    private fun handleMetadataChanged(controller: MediaController, metadata: MediaMetadata?) {
        if (!isLoggedIn()) return

        Log.d(tag, "$controller ${controller.packageName} changed metadata: $metadata")

        playbackTracker.handleMetadataChange(controller.packageName, metadata)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Log.d(tag, "Preference changed: $key")
        // Only keys of the form "player.<package>" matter; for example "player.com.example.music"
        // yields "com.example.music".
        if (key?.startsWith("player.") == true) {
            val packageName = key.substring("player.".length)

            // A null preferences object is handled as if the player were disabled.
            if (sharedPreferences == null || !sharedPreferences.getBoolean(key, true)) {
                Log.d(javaClass.simpleName, "Player Disabled, stop tracking")
                // Returns early if no stored controller has this package or that controller never
                // got a callback.
                val mediaController = mediaControllers.firstOrNull { it.packageName == packageName }
                    ?.takeIf(mediaControllerCallbacks::containsKey)
                    ?: return
                this.mediaControllerCallbacks[mediaController]?.let {
                    Log.d(javaClass.simpleName, "Remove callbacks to: ${mediaController.packageName} $mediaController")
                    mediaController.unregisterCallback(it)
                }
                playbackTracker.handleSessionTermination(mediaController.packageName)
                mediaControllerCallbacks.remove(mediaController)
            } else {
                Log.d(javaClass.simpleName, "Player Enabled, re registering callbacks")
                // Reruns the diff on the stored list, which removes nothing because incoming
                // equals stored, and adds exactly the stored controllers that lack a callback,
                // among them the re-enabled player.
                onActiveSessionsChanged(mediaControllers.toMutableList())
            }
        }
    }

    /**
     * Login is judged only by whether the key exists, not by its value.
     */
    private fun isLoggedIn(): Boolean {
        return sharedPreferences.contains("lastfm_session_key").also {
            Log.d(tag, "Is loggedIn: $it")
        }
    }

    companion object {
        @JvmStatic
        fun isNotificationAccessEnabled(context: Context): Boolean {
            return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.packageName)
        }
    }
}
