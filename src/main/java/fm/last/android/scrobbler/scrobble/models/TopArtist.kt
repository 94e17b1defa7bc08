/*
 * Holds one artist entry of a top-items chart, keyed for Gson and made Parcelable by hand. Fields
 * are written in one fixed order and read back by the private Parcel constructor in that same
 * order. MainImage and each Metalink are parcelled through their own writeToParcel and CREATOR.
 * TopAlbum writes a TopArtist inline and reads it back with CREATOR, so changing the layout here
 * also changes the layout of albums.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TopArtist(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("scrobbles")
    val scrobbles: Int? = 0,

    @SerializedName("main_image")
    val image: MainImage? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("percentile")
    val percentile: Int? = 0,

    @SerializedName("position")
    val position: Int? = 0,

    @SerializedName("metalinks")
    val metalinks: List<Metalink>? = null,
) : Parcelable {
    /**
     * The reads follow the argument order, which must match the write order in writeToParcel
     * exactly.
     */
    private constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        scrobbles = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        image = if (parcel.readInt() == 0) {
            null
        } else {
            MainImage.CREATOR.createFromParcel(parcel)
        },
        url = parcel.readString(),
        percentile = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        position = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        metalinks = if (parcel.readInt() == 0) {
            null
        } else {
            val metalinksList = mutableListOf<Metalink>()
            // This is the count writeToParcel wrote after the presence flag, and exactly that many
            // Metalink payloads follow it.
            val listSize = parcel.readInt()
            for (i in 0 until listSize) {
                metalinksList.add(Metalink.CREATOR.createFromParcel(parcel))
            }
            metalinksList
        },
    )

    // Each nullable non-string field is preceded by a 0/1 presence flag; lists also carry their size.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(name)
        if (scrobbles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scrobbles)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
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
        if (metalinks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Two metalinks give 1, 2, then both payloads. An empty list gives 1, 0 and reads back
            // as an empty list, while null gives only 0.
            parcel.writeInt(metalinks.size)
            for (i in 0 until metalinks.size) {
                metalinks[i].writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TopArtist> {
        override fun createFromParcel(parcel: Parcel) = TopArtist(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TopArtist?>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TopArtist> = Creator()
    }
}
