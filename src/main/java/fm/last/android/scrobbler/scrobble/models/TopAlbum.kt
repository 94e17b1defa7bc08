/*
 * Holds one album entry of a top-items chart, filled from JSON through the Gson key names and
 * passed between Android components as a Parcelable. writeToParcel emits the fields in a fixed
 * order, and the private Parcel constructor reads them back in that same order. Nested MainImage
 * and TopArtist payloads are written inline by their own writeToParcel and read back by their
 * CREATOR objects.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TopAlbum(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("scrobbles")
    val scrobbles: Int? = 0,

    @SerializedName("main_image")
    val image: MainImage? = null,

    @SerializedName("artist")
    val artist: TopArtist? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("percentile")
    val percentile: Int? = 0,

    @SerializedName("position")
    val position: Int? = 0,
) : Parcelable {
    /**
     * Kotlin evaluates these named arguments in the order they are written, so each read takes the
     * next value that writeToParcel emitted. Moving one line desynchronises every field after it.
     */
    private constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        scrobbles = if (parcel.readInt() == 0) null else parcel.readInt(),
        image = if (parcel.readInt() == 0) null else MainImage.CREATOR.createFromParcel(parcel),
        artist = if (parcel.readInt() == 0) null else TopArtist.CREATOR.createFromParcel(parcel),
        url = parcel.readString(),
        percentile = if (parcel.readInt() == 0) null else parcel.readInt(),
        position = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    // Each nullable non-string field is preceded by a 0/1 presence flag.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(name)
        if (scrobbles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For scrobbles = 42 the parcel gets 1 then 42. For null it gets only 0, which the
            // reader turns back into null rather than the default 0.
            parcel.writeInt(scrobbles)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        if (artist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            artist.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        if (percentile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(percentile)
        }
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TopAlbum> {
        override fun createFromParcel(parcel: Parcel) = TopAlbum(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TopAlbum?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the form Android looks up when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TopAlbum> = Creator()
    }
}
