package fm.last.android.ui.reports.testing

import android.content.SharedPreferences

/**
 * Single source of truth for overriding the host name and user for reports
 *
 */
class TestingHandler(private val prefs: SharedPreferences) {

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
     * Ensures that a non-empty hostname starts with "https://" and ends with a trailing slash
     *
     * @param hostname The hostname override to persist
     * @param user The username override to persist
     */
    fun save(hostname: String, user: String) {
        var workingName = hostname

        // ensure that the hostname contains the protocol
        if (workingName.isNotEmpty() && !workingName.startsWith("https://")) workingName = "https://$workingName"

        // ensure that the hostname ends in a trailing slash
        if (workingName.isNotEmpty() && !workingName.endsWith("/")) workingName = "$workingName/"

        // Both keys are written in a single edit. apply() writes asynchronously, so a read
        // immediately afterwards may still see the old values on disk.
        prefs.edit().putString(OVERRIDE_HOSTNAME, workingName).putString(OVERRIDE_REPORT_USER, user).apply()
    }

    /**
     * The override value for the hostname; always null
     */
    val overridehostName: String? get() = null

    /**
     * The override value for the username; always null
     */
    val overrideUser: String? get() = null

}
