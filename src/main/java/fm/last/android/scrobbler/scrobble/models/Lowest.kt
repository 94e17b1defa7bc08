/*
 * Describes the least mainstream artist: name, optional image, scrobble count and percentage, with
 * defaults for missing JSON fields. MainstreamMeter parcels it inline, and it parcels its own
 * MainImage inline in turn.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Lowest(
    @SerializedName("name") val obscureArtistName: String = "",
    @SerializedName("main_image") val image: MainImage? = null,
    @SerializedName("scrobbles") val obscureArtistScrobbles: Int = 0,
    @SerializedName("mainstream_percentage") val obscureArtistPercentage: Int = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(obscureArtistName)
            // Image presence is a 0/1 flag, then MainImage writes its fields directly with no
            // class name, so createFromParcel must call MainImage.createFromParcel itself.
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                image.writeToParcel(parcel, flags)
            }

            writeInt(obscureArtistScrobbles)
            writeInt(obscureArtistPercentage)
        }
    }

    companion object CREATOR : Parcelable.Creator<Lowest> {
        override fun createFromParcel(parcel: Parcel): Lowest {
            return Lowest(
                obscureArtistName = parcel.readString()!!,
                image = if (parcel.readInt() == 0) {
                    null
                } else {
                    MainImage.createFromParcel(parcel)
                },
                obscureArtistScrobbles = parcel.readInt(),
                obscureArtistPercentage = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Lowest?> {
            return arrayOfNulls(size)
        }
    }
}
