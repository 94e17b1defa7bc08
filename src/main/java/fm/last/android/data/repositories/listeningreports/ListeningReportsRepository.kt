/*
 * Fetches listening reports for the test-override user or the session user through a Retrofit
 * service whose base URL can change at runtime. The repository watches preferences and, when the
 * hostname or report-user override changes, rebuilds Retrofit and the service from the previous
 * instance. Results come back wrapped in Result, and a missing user counts as success with null
 * data.
 */
package fm.last.android.data.repositories.listeningreports

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.testing.TestingHandler
import fm.last.android.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class ListeningReportsRepository(
    // Rebuilt whenever the base URL changes, so it is not immutable
    private var retrofit: Retrofit,
    private val lastFmService: LastFmService,
    preferences: SharedPreferences,
    private val testingHandler: TestingHandler
) : OnSharedPreferenceChangeListener {

    /**
     * Initialised from the injected Retrofit before init runs, then replaced at once by the
     * rebuild in init.
     */
    private var service: ListeningReportService = retrofit.create(ListeningReportService::class.java)

    init {
        preferences.registerOnSharedPreferenceChangeListener(this)
        buildInternalRetrofit()
    }


    /**
     * Get the user data for a specific time period.
     */
    suspend fun getReportData(period: ReportPeriod): Result<ReportData?> {
        return withContext(Dispatchers.IO) {
            val user = testingHandler.overrideUser ?: lastFmService.session?.username

            // Check for null user early to avoid unnecessary work
            if (user == null) {
                // A missing user is not an error here, so callers must handle null data inside
                // Success.
                return@withContext Result.Success(null)
            }

            try {
                val data = service.listeningReport(user, period.urlPath)
                Result.Success(data)
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Failure(e)
            }
        }
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Any other key, including null, is ignored.
        when (key) {
            "override_hostname", "override_report_user" -> buildInternalRetrofit()
        }
    }

    // default hostname logic
    private fun buildInternalRetrofit() {
        val hostname = testingHandler.overrideHostName ?: "https://www.last.fm/"

        // newBuilder keeps the existing client and converters and swaps only the base URL;
        // Retrofit rejects a base URL whose path does not end in a slash.
        this.retrofit = retrofit.newBuilder().baseUrl(hostname).build()
        this.service = retrofit.create(ListeningReportService::class.java)
    }

}
