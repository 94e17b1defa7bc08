/*
 * Gson deserializer that turns an album JSON object into Album. A missing or non-object element
 * gives null. The title is read from "title", then "name", then "#text". The artist may be an
 * object or a plain string, and the image array becomes ImageUrl entries.
 */
package fm.last.android.ui.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fm.last.api.Album
import fm.last.api.ImageUrl

import java.lang.reflect.Type

/**
 * Maps an album JSON object to Album: the full one of track.getInfo ("title", "artist", "url",
 * "image") and the short one of recent tracks ("#text" holds the title).
 */
class AlbumDeserializer : JsonDeserializer<Album> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Album? {
        if (json == null || !json.isJsonObject) return null
        val jsonObject = json.asJsonObject
        // The first key present wins, e.g. {"name": "B", "#text": "C"} gives the title "B".
        val title = jsonObject.getAsJsonPrimitive("title")?.asString
            ?: jsonObject.getAsJsonPrimitive("name")?.asString
            ?: jsonObject.getAsJsonPrimitive("#text")?.asString
        val artist = jsonObject.get("artist")?.let {
            // An artist object is read by its "name"; any other artist element is taken by
            // asString.
            if (it.isJsonObject) it.asJsonObject.getAsJsonPrimitive("name")?.asString else it.asString
        }
        // Each image entry must be an object with "#text" and "size". A missing "image" array
        // gives an empty array, never null.
        val images = jsonObject.getAsJsonArray("image")?.map {
            val image = it.asJsonObject
            ImageUrl(image.getAsJsonPrimitive("#text")?.asString, image.getAsJsonPrimitive("size")?.asString)
        }?.toTypedArray() ?: arrayOf()
        // mbid, url and playcount are copied as strings, and each is null when its key is absent.
        return Album(
            artist,
            title,
            jsonObject.getAsJsonPrimitive("mbid")?.asString,
            jsonObject.getAsJsonPrimitive("url")?.asString,
            jsonObject.getAsJsonPrimitive("playcount")?.asString,
            images
        )
    }
}
