/*
 * Wraps one image id string from JSON and parcels it as that single string, which Lowest embeds
 * after its presence flag.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MainImage(
    @SerializedName("image_id") val id: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<MainImage> {
        override fun createFromParcel(parcel: Parcel): MainImage {
            return MainImage(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MainImage?> {
            return arrayOfNulls(size)
        }
    }
}
