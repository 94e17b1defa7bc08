/*
 * Holds the discovery data for a track, an artist and an album, plus three lists of top tracks,
 * artists and albums, read from JSON by Gson's SerializedName keys and sent between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on one exact
 * sequence. Each of the six fields is written as an int flag (0 for null, 1 for present) followed
 * by its value, and lists add their size before the elements. Changing the order on one side only
 * corrupts every read after that point.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class Discoveries(
    @SerializedName("track")
    val trackDiscoverData: DiscoverData?,
    @SerializedName("artist")
    val artistDiscoverData: DiscoverData?,
    @SerializedName("album")
    val albumDiscoverData: DiscoverData?,
    @SerializedName("top_tracks")
    val topTracks: List<TopTrack>? = emptyList(),
    @SerializedName("top_artists")
    val topArtists: List<TopArtist>? = emptyList(),
    @SerializedName("top_albums")
    val topAlbums: List<TopAlbum>? = emptyList(),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<Discoveries> = object : Creator<Discoveries> {
            override fun createFromParcel(source: Parcel): Discoveries {
                // Arguments are read in constructor order, which matches the order writeToParcel
                // writes the fields in.
                return Discoveries(
                    if (source.readInt() == 0) null else DiscoverData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else DiscoverData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else DiscoverData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt().let { count ->
                        ArrayList<TopTrack>(count).also { list ->
                            for (i in 0 until count) {
                                // TopTrack's creator is looked up through kotlinx.parcelize's
                                // parcelableCreator rather than a CREATOR field, but it must still
                                // consume exactly the bytes that topTrack.writeToParcel produced.
                                list.add(parcelableCreator<TopTrack>().createFromParcel(source))
                            }
                        }
                    },
                    if (source.readInt() == 0) null else source.readInt().let { count ->
                        ArrayList<TopArtist>(count).also { list ->
                            for (i in 0 until count) {
                                list.add(TopArtist.CREATOR.createFromParcel(source))
                            }
                        }
                    },
                    if (source.readInt() != 0) source.readInt().let { count ->
                        ArrayList<TopAlbum>(count).apply {
                            for (i in 0 until count) {
                                add(TopAlbum.CREATOR.createFromParcel(source))
                            }
                        }
                    } else null,
                )
            }

            // Required by the Parcelable contract for building typed arrays, and every slot starts
            // as null.
            override fun newArray(size: Int): Array<Discoveries?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero says that no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (trackDiscoverData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            trackDiscoverData.writeToParcel(dest, flags)
        }
        if (artistDiscoverData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            artistDiscoverData.writeToParcel(dest, flags)
        }
        if (albumDiscoverData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            albumDiscoverData.writeToParcel(dest, flags)
        }
        // For example, two tracks write 1, 2 and then two track records. An empty list writes 1, 0
        // and is read back as an empty list, not as null.
        if (topTracks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topTracks.size)
            for (topTrack: TopTrack in topTracks) {
                topTrack.writeToParcel(dest, flags)
            }
        }

        if (topArtists == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topArtists.size)
            for (topArtist: TopArtist in topArtists) {
                topArtist.writeToParcel(dest, flags)
            }
        }
        if (topAlbums == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topAlbums.size)
            for (topAlbum: TopAlbum in topAlbums) {
                topAlbum.writeToParcel(dest, flags)
            }
        }
    }
}
