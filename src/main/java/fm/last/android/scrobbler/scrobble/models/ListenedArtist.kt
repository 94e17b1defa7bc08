/*
 * Describes an artist the user listened to, with a name, a URL and an optional main image, filled
 * by Gson and passed around as a Parcelable. writeToParcel writes the two strings and then a
 * presence flag before any image, and CREATOR reads them back in that same order.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class ListenedArtist(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("main_image")
    val image: MainImage?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<ListenedArtist> = object : Creator<ListenedArtist> {
            // Both strings use !!, so a parcel holding a null name or URL throws here instead of
            // yielding an artist.
            override fun createFromParcel(source: Parcel): ListenedArtist = ListenedArtist(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else MainImage.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int): Array<ListenedArtist?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        // A flag of 0 marks a missing image, and 1 means a MainImage record follows, which CREATOR
        // reads only when it sees a nonzero flag.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
    }
}
