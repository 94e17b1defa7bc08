/*
 * Holds six integer lists of activity counts, filled from snake_case JSON keys through Gson, and
 * passes them between Android components in a Parcel. writeToParcel writes each list as a count
 * followed by its elements, in a fixed field order. Creator.createFromParcel reads six such blocks
 * back in that same order to rebuild the object. The Parcel carries no field names, so both orders
 * must stay identical or values land in the wrong lists.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UniqueItemStats(
        @SerializedName("comparison_unique_track_activity")
        val comparisonUniqueTrackActivity: List<Int>,
        @SerializedName("comparison_unique_album_activity")
        val comparisonUniqueAlbumActivity: List<Int>,
        @SerializedName("comparison_unique_artist_activity")
        val comparisonUniqueArtistActivity: List<Int>,
        @SerializedName("unique_track_activity")
        val uniqueTrackActivity: List<Int>,
        @SerializedName("unique_album_activity")
        val uniqueAlbumActivity: List<Int>,
        @SerializedName("unique_artist_activity")
        val uniqueArtistActivity: List<Int>
) : Parcelable {

    /**
     * Zero means the parcelled content holds no special objects such as file descriptors; only
     * plain ints are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list becomes a length prefix plus its values, so a list of 5 and 7 is written as the
     * ints 2, 5, 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(comparisonUniqueTrackActivity.size)
        comparisonUniqueTrackActivity.forEach { parcel.writeInt(it) }
        parcel.writeInt(comparisonUniqueAlbumActivity.size)
        comparisonUniqueAlbumActivity.forEach { parcel.writeInt(it) }
        parcel.writeInt(comparisonUniqueArtistActivity.size)
        comparisonUniqueArtistActivity.forEach { parcel.writeInt(it) }
        parcel.writeInt(uniqueTrackActivity.size)
        uniqueTrackActivity.forEach { parcel.writeInt(it) }
        parcel.writeInt(uniqueAlbumActivity.size)
        uniqueAlbumActivity.forEach { parcel.writeInt(it) }
        parcel.writeInt(uniqueArtistActivity.size)
        uniqueArtistActivity.forEach { parcel.writeInt(it) }
    }

    class Creator : Parcelable.Creator<UniqueItemStats> {
        override fun createFromParcel(parcel: Parcel): UniqueItemStats {
            // The first three lists read back are the comparison lists, matching the write order.
            val comparisonTracks = parcel.readInt().let { count ->
                ArrayList<Int>(count).apply {
                    // A count of zero skips the loop and yields an empty list; ArrayList(count)
                    // only presets capacity, so the list still starts empty before the adds.
                    for (i in 0 until count) {
                        add(parcel.readInt())
                    }
                }
            }
            val comparisonAlbums = parcel.readInt().let { count ->
                ArrayList<Int>(count).apply {
                    for (i in 0 until count) {
                        add(parcel.readInt())
                    }
                }
            }
            val comparisonArtists = parcel.readInt().let { count ->
                ArrayList<Int>(count).apply {
                    for (i in 0 until count) {
                        add(parcel.readInt())
                    }
                }
            }
            val uniqueTracks = parcel.readInt().let { count ->
                ArrayList<Int>(count).apply {
                    for (i in 0 until count) {
                        add(parcel.readInt())
                    }
                }
            }
            val uniqueAlbums = parcel.readInt().let { count ->
                ArrayList<Int>(count).apply {
                    for (i in 0 until count) {
                        add(parcel.readInt())
                    }
                }
            }
            val uniqueArtists = parcel.readInt().let { count ->
                ArrayList<Int>(count).apply {
                    for (i in 0 until count) {
                        add(parcel.readInt())
                    }
                }
            }
            // The arguments follow the constructor's parameter order, which is also the write
            // order.
            return UniqueItemStats(comparisonTracks, comparisonAlbums, comparisonArtists, uniqueTracks, uniqueAlbums, uniqueArtists)
        }

        /**
         * The framework calls this to allocate typed arrays when a parcel holds several
         * UniqueItemStats.
         */
        override fun newArray(size: Int): Array<UniqueItemStats?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UniqueItemStats> = Creator()
    }
}
