/*
 * Defines the three report categories (artist, album, track), each carrying a string resource id
 * for its display name, and makes them Parcelable so they can travel in bundles and arguments.
 * Each object writes one placeholder int, and its CREATOR reads that int back and returns the same
 * singleton instance.
 */
package fm.last.android.ui.reports

import android.os.Parcel
import android.os.Parcelable
import fm.last.android.R

sealed class TopType(
    val name: Int,
) : Parcelable {
    object Artist : TopType(R.string.artist) {
        @JvmField val CREATOR: Parcelable.Creator<Artist> = object : Parcelable.Creator<Artist> {
            override fun createFromParcel(parcel: Parcel): Artist {
                // Reading the int keeps the parcel position in step with writeToParcel. Returning
                // the object itself keeps the singleton unique, so equality and when checks still
                // match after a round trip.
                parcel.readInt() // dummy value
                return Artist
            }

            override fun newArray(size: Int): Array<Artist?> = arrayOfNulls(size)
        }
    }

    object Album : TopType(R.string.album) {
        @JvmField val CREATOR: Parcelable.Creator<Album> = object : Parcelable.Creator<Album> {
            override fun createFromParcel(parcel: Parcel): Album {
                parcel.readInt() // dummy value
                return Album
            }

            override fun newArray(size: Int): Array<Album?> = arrayOfNulls(size)
        }
    }

    object Track : TopType(R.string.track) {
        @JvmField val CREATOR: Parcelable.Creator<Track> = object : Parcelable.Creator<Track> {
            override fun createFromParcel(parcel: Parcel): Track {
                parcel.readInt() // dummy value
                return Track
            }

            override fun newArray(size: Int): Array<Track?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * All three objects share this. Nothing identifying is written, so which object comes back
     * depends only on which CREATOR reads it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1) // dummy value
    }
}
