/*
 * Describes a track the user listened to, with a name, a URL and an optional primary album, filled
 * by Gson from the "primary_album" key and passed around as a Parcelable. writeToParcel writes the
 * two strings and then a presence flag before any album, and CREATOR reads them back in that same
 * order.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class ListenedTrack(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("primary_album")
    val primaryAlbum: PrimaryAlbum?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<ListenedTrack> = object : Creator<ListenedTrack> {
            // Both strings use !!, so a parcel holding a null name or URL throws here instead of
            // yielding a track.
            override fun createFromParcel(source: Parcel): ListenedTrack = ListenedTrack(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else PrimaryAlbum.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<ListenedTrack?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        // A flag of 0 marks a missing album, and 1 means a PrimaryAlbum record follows, which
        // PrimaryAlbum.CREATOR then reads.
        if (primaryAlbum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            primaryAlbum.writeToParcel(dest, flags)
        }
    }
}
