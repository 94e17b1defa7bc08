/*
 * Hosts the bottom-navigation tabs and a drag-out now-playing bar whose content follows NowPlaying
 * events from EventHandler. It sends the user to AuthorizationActivity when there is no session or
 * when an AUTH_REQUIRED event arrives. setupNowPlaying wires the bar and its fragment and replays
 * the last now-playing event. onEvent updates or hides the bar, and onDestroy removes both
 * listeners.
 */
package fm.last.android.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.analytics.AnalyticsEvent
import fm.last.android.analytics.AnalyticsHandler
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import fm.last.android.ui.nowplaying.NowPlayingFragment
import fm.last.android.ui.view.DragBottomBarView
import fm.last.android.utils.OTHandler
import org.koin.android.ext.android.inject

/**
 * The app's shell: the navigation host with its bottom navigation and the now-playing bar.
 */
class MainActivity : AppCompatActivity(), EventHandler.Listener {
    private val otHandler: OTHandler by inject()
    private val analyticsHandler: AnalyticsHandler by inject()
    private val eventHandler: EventHandler by inject()
    private lateinit var nowPlayingBar: DragBottomBarView
    private lateinit var nowPlayingFragment: NowPlayingFragment
    // Held here: EventHandler keeps its listeners weakly.
    private val authRequiredListener = object : EventHandler.Listener {
        // runOnUiThread puts the activity switch on the main thread, whichever thread dispatches
        // the event.
        override fun onEvent(event: Event) = runOnUiThread { toLogin() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session nothing is set up, and toLogin finishes this activity.
        if (LastFMApplication.getInstance().session == null) return toLogin()
        eventHandler.addListener(authRequiredListener, Event.AUTH_REQUIRED)
        setContentView(R.layout.activity_main)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.bottom_navigation), navHost.navController)
        otHandler.initialize(this)
        analyticsHandler.bindToLifecycle(this)
        setupNowPlaying()
    }

    /**
     * Puts the now-playing screen in the bar, which shows the track of the last NowPlaying event;
     * started from the now-scrobbling notification, it opens the screen.
     */
    private fun setupNowPlaying() {
        nowPlayingBar = findViewById(R.id.nowPlayingBar)
        // After a recreation the fragment manager already holds the fragment, so it is reused
        // rather than added a second time.
        nowPlayingFragment = supportFragmentManager.findFragmentById(R.id.flContent) as? NowPlayingFragment
            ?: NowPlayingFragment().also { supportFragmentManager.beginTransaction().replace(R.id.flContent, it).commit() }
        nowPlayingFragment.setBar(nowPlayingBar)
        // The callback starts disabled and is enabled only while the bar is expanded, so back
        // collapses the bar before it leaves the screen.
        val closeOnBack = onBackPressedDispatcher.addCallback(this, false) { nowPlayingBar.collapse() }
        nowPlayingBar.onExpandedChanged = { expanded ->
            closeOnBack.isEnabled = expanded
            if (expanded) nowPlayingFragment.refreshScreen()
        }
        eventHandler.addListener(this, Event.NOW_PLAYING_CHANGE)
        // Replaying the last event shows the current track at once instead of waiting for the next
        // change.
        eventHandler.lastEvent(Event.NOW_PLAYING_CHANGE)?.let { onEvent(it) }
        // The bar only expands when that replay made it visible, that is, when something is
        // playing.
        if (intent.getBooleanExtra("notification", false) && nowPlayingBar.visibility == View.VISIBLE) {
            nowPlayingBar.expand()
            analyticsHandler.sendAction(AnalyticsEvent.NowPlayingExpandAction)
        }
    }

    override fun onEvent(event: Event) {
        if (event !is Event.NowPlaying) return
        // An invalid track, such as the empty one sent when a player stops, hides the bar.
        if (!event.track.isValid()) {
            nowPlayingBar.collapse()
            nowPlayingBar.visibility = View.GONE
            return
        }
        nowPlayingBar.primaryText = event.track.track
        nowPlayingBar.secondaryText = event.track.artist
        nowPlayingBar.albumText = event.track.album
        nowPlayingBar.visibility = View.VISIBLE
        nowPlayingFragment.loadTrackInfo()
    }

    override fun onDestroy() {
        eventHandler.removeListener(this)
        eventHandler.removeListener(authRequiredListener)
        super.onDestroy()
    }

    private fun toLogin() {
        startActivity(Intent(this, AuthorizationActivity::class.java))
        finish()
    }
}
