package fm.last.android.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.analytics.AnalyticsHandler
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import fm.last.android.utils.OTHandler
import org.koin.android.ext.android.inject

/**
 * The app's shell: the navigation host with its bottom navigation.
 */
class MainActivity : AppCompatActivity() {
    private val otHandler: OTHandler by inject()
    private val analyticsHandler: AnalyticsHandler by inject()
    private val eventHandler: EventHandler by inject()
    // Held here: EventHandler keeps its listeners weakly.
    private val authRequiredListener = object : EventHandler.Listener {
        override fun onEvent(event: Event) = runOnUiThread { toLogin() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (LastFMApplication.getInstance().session == null) return toLogin()
        eventHandler.addListener(authRequiredListener, Event.AUTH_REQUIRED)
        setContentView(R.layout.activity_main)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.bottom_navigation), navHost.navController)
        otHandler.initialize(this)
        analyticsHandler.bindToLifecycle(this)
    }

    private fun toLogin() {
        startActivity(Intent(this, AuthorizationActivity::class.java))
        finish()
    }
}
