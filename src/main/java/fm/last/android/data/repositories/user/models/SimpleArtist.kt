/*
 * Holds an artist's name, url and mbid, parsed by Gson and made Parcelable so it can travel inside
 * a Bundle or Intent.
 */
package fm.last.android.data.repositories.user.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimpleArtist(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("mbid")
    val mbid: String,
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel wrote them; a null string throws on the
     * !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    /**
     * The write order here must match the constructor's read order, or fields come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(mbid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleArtist> {
        override fun createFromParcel(parcel: Parcel): SimpleArtist {
            return SimpleArtist(parcel)
        }

        override fun newArray(size: Int): Array<SimpleArtist?> {
            return arrayOfNulls(size)
        }
    }
}
