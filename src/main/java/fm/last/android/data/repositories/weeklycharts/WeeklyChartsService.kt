/*
 * Declares the Retrofit endpoints the repository calls. Each one issues a GET to the base URL
 * itself, sends every map entry as a query parameter, and decodes the body into its chart model.
 */
package fm.last.android.data.repositories.weeklycharts

import fm.last.android.data.repositories.weeklycharts.models.WeeklyAlbumChart
import fm.last.android.data.repositories.weeklycharts.models.WeeklyArtistChart
import fm.last.android.data.repositories.weeklycharts.models.WeeklyTrackChart
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface WeeklyChartsService {
    @GET(".")
    suspend fun getWeeklyArtistChart(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): WeeklyArtistChart

    @GET(".")
    suspend fun getWeeklyAlbumChart(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): WeeklyAlbumChart

    @GET(".")
    suspend fun getWeeklyTrackChart(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): WeeklyTrackChart
}
