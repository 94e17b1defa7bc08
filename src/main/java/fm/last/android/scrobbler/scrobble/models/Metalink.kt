/*
 * Holds three optional strings and carries them through an Android Parcel. writeToParcel and
 * CREATOR must use the same order, affiliate then id then url, because the parcel stores values by
 * position and not by name.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

data class Metalink (
    val affiliate: String? = null,
    val id: String? = null,
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString gives null back, so a missing field comes back
        // as null without needing a separate presence flag.
        dest.writeString(affiliate)
        dest.writeString(id)
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Metalink> = object : Parcelable.Creator<Metalink> {
            override fun createFromParcel(parcel: Parcel) = Metalink(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Metalink?> = arrayOfNulls(size)
        }
    }
}
