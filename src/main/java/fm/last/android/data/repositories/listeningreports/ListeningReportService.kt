/*
 * Declares the Retrofit call fetching a user's listening report relative to the repository's
 * current base URL; the period segment is inserted unescaped, so it may contain slashes.
 */
package fm.last.android.data.repositories.listeningreports

import fm.last.android.scrobbler.scrobble.models.ReportData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ListeningReportService {
    @GET("user/{user}/listening-report/{period_path}.json")
    suspend fun listeningReport(
        @Path("user") user: String,
        @Path(value = "period_path", encoded = true) period: String,
        @Query("v") version: Int = 3,
        @Query("api_key") apiKey: String = "YOUR_REPORT_API_KEY"
    ): ReportData
}
