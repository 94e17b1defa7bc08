package fm.last.android.ui.reports.testing

import android.content.SharedPreferences
import de.umass.lastfm.Caller
import fm.last.android.AndroidLastFmServerFactory
import okhttp3.HttpUrl
import okhttp3.Interceptor

/**
 * Single source of truth for overriding the host name and user for reports
 *
 */
class TestingHandler(private val prefs: SharedPreferences) : SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        /**
         * Stores the user-provided hostname to override the server to which requests are made
         */
        const val OVERRIDE_HOSTNAME = "override_hostname"

        /**
         * Stores the user-provided username to override the username used in report requests
         */
        const val OVERRIDE_REPORT_USER = "override_report_user"
    }

    /**
     * Persists the hostname and user override values to SharedPreferences
     *
     * Ensures that a non-empty hostname starts with a protocol ("https://" if none is given) and ends with a trailing slash
     *
     * @param hostname The hostname override to persist
     * @param user The username override to persist
     */
    fun save(hostname: String, user: String) {
        var workingName = hostname

        // ensure that the hostname contains the protocol
        if (workingName.isNotEmpty() && !workingName.contains("://")) workingName = "https://$workingName"

        // ensure that the hostname ends in a trailing slash
        if (workingName.isNotEmpty() && !workingName.endsWith("/")) workingName = "$workingName/"

        // Both keys are written in a single edit. apply() writes asynchronously, so a read
        // immediately afterwards may still see the old values on disk.
        prefs.edit().putString(OVERRIDE_HOSTNAME, workingName).putString(OVERRIDE_REPORT_USER, user).apply()
    }

    /**
     * The override value for the hostname, e.g. "http://127.0.0.1:8765/"; null when none is saved
     */
    val overrideHostName: String? get() = prefs.getString(OVERRIDE_HOSTNAME, null)?.takeIf { it.isNotEmpty() }

    /**
     * The override value for the username; null when none is saved
     */
    val overrideUser: String? get() = prefs.getString(OVERRIDE_REPORT_USER, null)?.takeIf { it.isNotEmpty() }

    init {
        // Held by Koin for the app's life, so the weakly held listener stays registered.
        prefs.registerOnSharedPreferenceChangeListener(this)
        applyHost()
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key == OVERRIDE_HOSTNAME) applyHost()
    }

    /**
     * Points lastfm-java's Caller and LastFmServer at the override host's API root, or back at their defaults
     */
    private fun applyHost() {
        val apiRoot = overrideHostName?.let { it + "2.0/" }
        Caller.getInstance().setApiRootUrl(apiRoot ?: "http://ws.audioscrobbler.com/2.0/")
        AndroidLastFmServerFactory.setApiRoot(apiRoot)
    }

    /**
     * Sends each request of the shared HTTP client to the override host, if one is saved at the time of the request
     */
    val hostInterceptor = Interceptor { chain ->
        val host = overrideHostName?.let { HttpUrl.parse(it) }
        val request = chain.request()
        if (host == null) {
            chain.proceed(request)
        } else {
            val url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

}
