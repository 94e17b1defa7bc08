/*
 * Runs sign-in, a rejected token, forced re-login and logout through AuthorizationActivity,
 * WebActivity and MainActivity against a StandIn. The web page's part is played by posting the
 * StandIn's join form and handing its redirect to the WebView client. The resulting token goes
 * back into AuthorizationActivity as an activity result, and the test checks where the session
 * ended up: the prefs, LastFMApplication and LastFmService. The top-level waitFor at the end is
 * shared with the other test files in this package.
 */
package fm.last.android.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.StandIn
import fm.last.android.events.Event
import fm.last.android.events.EventHandler
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.ui.activity.AuthorizationActivity
import fm.last.android.ui.activity.MainActivity
import fm.last.android.ui.activity.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val standIn = StandIn()
    private val prefs get() = GlobalContext.get().get<SharedPreferences>()

    /**
     * Only the host is set here; each test that needs a user signs one in itself.
     */
    @Before
    fun setUp() = standIn.pointApp()

    @After
    fun tearDown() {
        standIn.close()
        stopKoin()
    }

    @Test
    fun signInThroughWebActivityStoresTheSessionAndOpensMain() {
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        auth.findViewById<TextView>(R.id.btnSignUp).performClick()
        val webIntent = shadowOf(auth).nextStartedActivityForResult.intent
        // Clears the WebActivity start, so the later nextStartedActivity can only be MainActivity.
        shadowOf(auth).clearNextStartedActivities()
        assertTrue(webIntent.getStringExtra(WebActivity.KEY_WEB_URL)!!.startsWith(standIn.host + "join?"))

        // The WebView's part: the stand-in's join form answers with the redirect WebActivity catches.
        val web = Robolectric.buildActivity(WebActivity::class.java, webIntent).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        // Hands the redirect URL to the WebView client, which must catch it, finish, and return
        // RESULT_OK with a token.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, joinRedirect("ann"))
        assertTrue(web.isFinishing)
        val result = shadowOf(web).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)

        shadowOf(auth).receiveResult(webIntent, Activity.RESULT_OK, result)
        // The token is exchanged on a background thread, so this waits for MainActivity to be
        // started.
        val next = waitFor { shadowOf(auth).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(auth.isFinishing)
        assertEquals("ann", prefs.getString("lastfm_user_name", null))
        assertEquals(prefs.getString("lastfm_session_key", null), LastFMApplication.getInstance().session.key)
        // The stored session key differs from the token, so the token was exchanged rather than
        // stored as it came.
        assertNotEquals(result!!.getStringExtra(WebActivity.KEY_TOKEN), prefs.getString("lastfm_session_key", null))
        assertEquals("ann", GlobalContext.get().get<LastFmService>().session!!.username)
    }

    @Test
    fun aTokenTheStandInRejectsShowsTheErrorAndStays() {
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        // The login button goes to the "login?" page, where the sign-up button went to "join?".
        auth.findViewById<TextView>(R.id.btnLogin).performClick()
        val webIntent = shadowOf(auth).nextStartedActivityForResult.intent
        assertTrue(webIntent.getStringExtra(WebActivity.KEY_WEB_URL)!!.startsWith(standIn.host + "login?"))
        val token = Intent().putExtra(WebActivity.KEY_TOKEN, "no-such-token")
        shadowOf(auth).receiveResult(webIntent, Activity.RESULT_OK, token)
        val toast = waitFor { ShadowToast.getTextOfLatestToast() }
        // The toast must carry more than four characters after the prefix, so it includes some
        // error text and not just the prefix.
        assertTrue(toast, toast.startsWith("Sign-in failed: ") && toast.length > "Sign-in failed: ".length + 4)
        assertFalse(auth.isFinishing)
        assertFalse(prefs.contains("lastfm_session_key"))
    }

    @Test
    fun withoutASessionAndOnAuthRequiredMainSendsToLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no stored session, MainActivity sends the user to AuthorizationActivity at once.
        assertEquals(AuthorizationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        standIn.signedIn("bob")
        val signedIn = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<EventHandler>().dispatchEvent(Event.AuthRequired(LastFmService.ERROR_INVALID_SESSION))
        // Idle delivers the event's handling on the main looper before the redirect is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthorizationActivity::class.java.name, shadowOf(signedIn).nextStartedActivity.component!!.className)
        assertTrue(signedIn.isFinishing)
    }

    @Test
    fun logoutFromSettingsReturnsToLoginWithTheSessionGone() {
        standIn.signedIn("cat")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Navigates straight to settings with the nav action instead of tapping the avatar.
        host.navController.navigate(R.id.action_scrobblesFragment_to_settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<TextView>(R.id.tvLogout).performClick()

        assertEquals(AuthorizationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        assertNull(LastFMApplication.getInstance().session)
        assertNull(GlobalContext.get().get<LastFmService>().session)
        // Logout must remove both the session key and the user name.
        assertFalse(prefs.contains("lastfm_session_key") || prefs.contains("lastfm_user_name"))
    }

    /** Joins [name] on the stand-in's form; its answer redirects to the auth callback with a token. */
    private fun joinRedirect(name: String): String =
        (URL(standIn.host + "join").openConnection() as HttpURLConnection).run {
            // With redirects off, the Location header is read from the StandIn's first answer
            // instead of being followed.
            instanceFollowRedirects = false
            doOutput = true
            // The form carries no api_key, unlike StandIn.signUp.
            outputStream.use { it.write("username=$name&password=secret".toByteArray()) }
            getHeaderField("Location")!!
        }
}

/** Runs the main looper until [value] gives non-null, for work that ends on a background thread. */
fun <T> waitFor(value: () -> T?): T {
    // Returns the first non-null value, idling the main looper before each check, and throws
    // IllegalStateException("timed out") after 10 s.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
