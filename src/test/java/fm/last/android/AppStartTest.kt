/*
 * Starts MainActivity under Robolectric for a signed-in user and checks that it reaches RESUMED
 * with a navigation host showing a destination. tearDown closes the StandIn and calls stopKoin, so
 * the next test's application does not find Koin already running.
 */
package fm.last.android

import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import fm.last.android.events.EventHandler
import fm.last.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val standIn = StandIn()

    @After
    fun tearDown() {
        standIn.close()
        stopKoin()
    }

    @Test
    fun appStartsKoinAndShowsTheShell() {
        // Koin is queried before any activity is built, so this passes only if starting the
        // application registered an EventHandler.
        assertNotNull(GlobalContext.get().get<EventHandler>())
        standIn.pointApp()
        standIn.signedIn("ann")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertNotNull(host.navController.currentDestination)
    }
}
