/*
 * Sends each user query as a GET of the base URL itself. Every parameter, including the method
 * name and the signature, goes into the query string from the signed map.
 */
package fm.last.android.data.repositories.user

import fm.last.android.data.repositories.user.models.TopAlbumsResponse
import fm.last.android.data.repositories.user.models.TopArtistsResponse
import fm.last.android.data.repositories.user.models.TopTracksResponse
import fm.last.android.data.repositories.user.models.UserResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface UserService {

    /**
     * JvmSuppressWildcards keeps the Java type as Map<String, Object>; without it Retrofit rejects
     * the parameter for containing a wildcard type.
     */
    @GET(".")
    suspend fun getUserInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): UserResponse

    @GET(".")
    suspend fun getTopArtists(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): TopArtistsResponse

    @GET(".")
    suspend fun getTopAlbums(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): TopAlbumsResponse

    @GET(".")
    suspend fun getTopTracks(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): TopTracksResponse

}
