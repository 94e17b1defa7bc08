/*
 * Holds an optional MainImage filled from the JSON key main_image and carries it through a Parcel.
 * A leading int flag, 0 for null and 1 otherwise, tells createFromParcel whether MainImage fields
 * follow in the parcel.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrimaryAlbum (
    @field:SerializedName("main_image")
    val image: MainImage?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PrimaryAlbum> = object : Parcelable.Creator<PrimaryAlbum> {
            override fun createFromParcel(parcel: Parcel) = PrimaryAlbum(
                when (parcel.readInt()) {
                    0 -> null
                    else -> MainImage.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<PrimaryAlbum?> = arrayOfNulls(size)
        }
    }
}
