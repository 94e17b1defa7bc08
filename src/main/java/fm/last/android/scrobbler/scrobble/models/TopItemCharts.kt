/*
 * Bundles the three top-item lists of a chart response (tracks, albums and artists) for Gson and
 * for passing through a Parcel. writeToParcel writes each list as a presence flag, then its size
 * and its elements, in the order tracks, albums, artists. The private Parcel constructor reads
 * them back in the same order. Album and artist elements go through their own CREATOR objects, and
 * tracks go through the creator that parcelableCreator finds for TopTrack.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

/**
 * None of the lists has a default, so a caller must pass all three, using null for an absent list.
 */
data class TopItemCharts(
    @SerializedName("top_tracks")
    val topTracks: List<TopTrack>?,

    @SerializedName("top_albums")
    val topAlbums: List<TopAlbum>?,

    @SerializedName("top_artists")
    val topArtists: List<TopArtist>?,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        topTracks =
            if (parcel.readInt() == 0) {
                null
            } else {
                val topTracksList = mutableListOf<TopTrack>()
                val listSize = parcel.readInt()
                for (i in 0 until listSize) {
                    // TopTrack is read through the creator from parcelableCreator but written with
                    // its own writeToParcel. Both must use the same layout, or the album and
                    // artist lists that follow are read from the wrong offsets.
                    topTracksList.add(parcelableCreator<TopTrack>().createFromParcel(parcel))
                }
                topTracksList
            },
        topAlbums =
            if (parcel.readInt() == 0) {
                null
            } else {
                val topAlbumsList = mutableListOf<TopAlbum>()
                val listSize = parcel.readInt()
                for (i in 0 until listSize) {
                    topAlbumsList.add(TopAlbum.CREATOR.createFromParcel(parcel))
                }
                topAlbumsList
            },
        topArtists =
            if (parcel.readInt() == 0) {
                null
            } else {
                val topArtistsList = mutableListOf<TopArtist>()
                val listSize = parcel.readInt()
                for (i in 0 until listSize) {
                    topArtistsList.add(TopArtist.CREATOR.createFromParcel(parcel))
                }
                topArtistsList
            },
    )

    // Each list is preceded by a 0/1 presence flag and, if present, its size.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        if (topTracks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A chart with 3 tracks, a null album list and an empty artist list writes 1, 3, three
            // track payloads, then 0, then 1, 0.
            parcel.writeInt(topTracks.size)
            for (i in 0 until topTracks.size) {
                topTracks[i].writeToParcel(parcel, flags)
            }
        }
        if (topAlbums == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topAlbums.size)
            for (i in 0 until topAlbums.size) {
                topAlbums[i].writeToParcel(parcel, flags)
            }
        }
        if (topArtists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topArtists.size)
            for (i in 0 until topArtists.size) {
                topArtists[i].writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TopItemCharts> {
        override fun createFromParcel(parcel: Parcel) = TopItemCharts(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TopItemCharts?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field so Android can find it when recreating the
         * charts from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TopItemCharts> = Creator()
    }
}
