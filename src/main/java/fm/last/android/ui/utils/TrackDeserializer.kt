/*
 * Maps one track JSON object onto a TrackOld. Scalar fields are read as optional primitives, and
 * the album is handed to the Gson context. The constructor arguments this object does not supply
 * are filled with empty strings, null or false. The play count and the artist name each fall back
 * to a second field.
 */
package fm.last.android.ui.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

import fm.last.api.Album
import fm.last.api.Artist
import fm.last.api.TrackOld

import java.lang.reflect.Type

class TrackDeserializer : JsonDeserializer<TrackOld> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TrackOld? {
        if (json == null) return null
        val jsonObject = json.asJsonObject
        // An absent member yields null, but a member that is an object or array makes
        // getAsJsonPrimitive throw.
        val id = jsonObject.getAsJsonPrimitive("id")?.asString
        val name = jsonObject.getAsJsonPrimitive("name")?.asString
        val mbid = jsonObject.getAsJsonPrimitive("mbid")?.asString
        val jsonAlbum = jsonObject.get("album")
        // Without a context the album is left null rather than failing.
        val album = if (context != null) {
            context.deserialize<Album>(jsonAlbum, Album::class.java)
        } else {
            null
        }
        val url = jsonObject.getAsJsonPrimitive("url")?.asString
        val duration = jsonObject.getAsJsonPrimitive("duration")?.asString
        // A non-numeric playcount string throws NumberFormatException out of deserialize, and the
        // userplaycount fallback is never reached.
        var playCount = jsonObject.getAsJsonPrimitive("playcount")?.stringToInt()
        if (playCount == null) { // fall back to userplaycount when playcount is missing
            playCount = jsonObject.getAsJsonPrimitive("userplaycount")?.stringToInt()
        }
        var artistName: String?
        val artistObj = jsonObject?.getAsJsonObject("artist")
        // The artist must be an object. A plain string artist makes getAsJsonObject throw.
        val artist = artistObj?.getAsJsonPrimitive("#text")
        artistName = if (artistObj != null && artist != null) artist.asString else null

        // For {"#text": "", "name": "X"}, the empty #text leads to the name, so the result is "X".
        if (artistName == null || artistName.isEmpty()) {
            artistName = artistObj?.getAsJsonPrimitive("name")?.asString
        }
        // The play count goes back as a string, so both "42" and 42 become "42".
        return TrackOld(
            id,
            name,
            mbid,
            url,
            duration,
            "",
            "",
            playCount?.toString(),
            Artist(artistName, "", "", "", null, "", "", "", ""),
            album,
            arrayOf(),
            "",
            "",
            null,
            false
        )
    }


}

/**
 * Returns 12 for both "12" and 12 and null for a boolean, while a non-numeric string such as "abc"
 * throws NumberFormatException from toInt.
 */
fun JsonPrimitive.stringToInt(): Int? {
    return if (this.isString) {
        this.asString?.toInt()
    } else if (this.isNumber) {
        this.asInt
    } else {
        null
    }
}
