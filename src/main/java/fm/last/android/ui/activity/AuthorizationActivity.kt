/*
 * Sends the user to the login or sign-up pages in WebActivity and waits for the result. When it
 * comes back with a token, the token is exchanged for a session through LastFmService. The key and
 * user name are then saved in preferences, in the service and on the application, and this screen
 * is replaced by MainActivity.
 */
package fm.last.android.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.analytics.AnalyticsEvent
import fm.last.android.analytics.AnalyticsHandler
import fm.last.android.analytics.AnalyticsState
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.api.Session
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Log in or sign up on the service's pages in WebActivity, then trade the token it returns for a
 * session, store it and open MainActivity.
 */
class AuthorizationActivity : AppCompatActivity() {
    private val lastFmService: LastFmService by inject()
    private val preferences: SharedPreferences by inject()
    private val analyticsHandler: AnalyticsHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authorization)
        analyticsHandler.bindToLifecycle(this)
        analyticsHandler.sendState(AnalyticsState.ScreenState(AnalyticsHandler.Screen.OMNI_SCREEN_LOGIN))
        findViewById<View>(R.id.btnLogin).setOnClickListener {
            analyticsHandler.sendAction(AnalyticsEvent.LoginClickAction)
            openWeb(WebActivity.loginUrl())
        }
        findViewById<View>(R.id.btnSignUp).setOnClickListener {
            analyticsHandler.sendAction(AnalyticsEvent.RegisterClickAction)
            openWeb(WebActivity.joinUrl())
        }
    }

    private fun openWeb(url: String) {
        // Both buttons use REQUEST_WEB, so onActivityResult handles login and sign-up in the same
        // way.
        startActivityForResult(Intent(this, WebActivity::class.java).putExtra(WebActivity.KEY_WEB_URL, url), REQUEST_WEB)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val token = data?.getStringExtra(WebActivity.KEY_TOKEN)
        // Any other request, a cancelled or failed web flow, or a result without a token does
        // nothing and leaves this screen up.
        if (requestCode != REQUEST_WEB || resultCode != RESULT_OK || token == null) return
        // lifecycleScope cancels the exchange if the activity is destroyed first.
        lifecycleScope.launch {
            val result = lastFmService.getSession(token)
            val key = result.sessionKey
            val name = result.userName
            // Either part missing counts as a failure: the toast shows result.error and nothing is
            // stored.
            if (key == null || name == null) {
                Toast.makeText(this@AuthorizationActivity, getString(R.string.auth_failed, result.error), Toast.LENGTH_LONG).show()
                return@launch
            }
            // The session is set in all three places before MainActivity starts, because its
            // onCreate sends the user back here when the application has no session.
            preferences.edit()
                .putString("lastfm_session_key", key)
                .putString("lastfm_user_name", name)
                .apply()
            lastFmService.setSession(key, name)
            LastFMApplication.getInstance().session = Session(name, key)
            startActivity(Intent(this@AuthorizationActivity, MainActivity::class.java))
            // Finishing removes this screen from the back stack.
            finish()
        }
    }

    companion object {
        private const val REQUEST_WEB = 1
    }
}
