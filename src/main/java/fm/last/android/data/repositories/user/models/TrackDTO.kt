/*
 * Gson fills a track from its JSON fields, and @Parcelize generates the code that writes it to and
 * reads it from a Parcel.
 */
package fm.last.android.data.repositories.user.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import fm.last.android.scrobbler.scrobble.models.Image

import kotlinx.parcelize.Parcelize

/**
 * images implements HasImage, so code using HasImage can read it.
 */
@Parcelize
data class TrackDTO(
    @SerializedName("artist")
    val artist: SimpleArtist,
    @SerializedName("image")
    override val images: List<Image>,
    @SerializedName("playcount")
    val playCount: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("mbid")
    val mbid: String,
) : HasImage, Parcelable
