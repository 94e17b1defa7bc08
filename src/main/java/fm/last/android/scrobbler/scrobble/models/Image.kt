/*
 * An image's size paired with its URL, taken from the JSON keys "size" and "#text" and parcelled
 * as two strings in that order.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("size")
    val size: ImageSize,
    @SerializedName("#text")
    val url: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<Image> = object : Creator<Image> {
            // Size is stored as its enum constant name, so valueOf throws if the name matches no
            // ImageSize constant, and !! throws on a null string.
            override fun createFromParcel(source: Parcel): Image =
                Image(ImageSize.valueOf(source.readString()!!), source.readString()!!)

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(size.name)
        dest.writeString(url)
    }
}
