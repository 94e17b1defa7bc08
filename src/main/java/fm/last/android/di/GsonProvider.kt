/*
 * Builds the Gson instance used to parse API JSON. It maps snake_case JSON keys onto camelCase
 * Kotlin fields and sends ReportData, Album and TrackOld through hand-written deserializers. The
 * Retrofit provider resolves this Gson from the scope to build its converter.
 */
package fm.last.android.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.utils.AlbumDeserializer
import fm.last.android.ui.utils.ReportDataDeserializer
import fm.last.android.ui.utils.TrackDeserializer
import fm.last.api.Album
import fm.last.api.TrackOld
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GsonProvider : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scope: Scope, params: ParametersHolder): Gson {
        // With LOWER_CASE_WITH_UNDERSCORES, a field named playCount is read from the JSON key
        // play_count, unless a registered deserializer parses that type itself.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(
                ReportData::class.java,
                ReportDataDeserializer()
            )
            .registerTypeAdapter(
                Album::class.java,
                AlbumDeserializer()
            )
            .registerTypeAdapter(
                TrackOld::class.java,
                TrackDeserializer()
            )
            .create()
    }
}
