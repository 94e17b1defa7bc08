/*
 * Holds a listening-statistics payload that Gson fills from JSON through the SerializedName keys,
 * and that crosses Android component boundaries as a Parcelable. writeToParcel flattens every
 * field into one fixed sequence. CREATOR.createFromParcel reads that same sequence back in the
 * same order, so the two methods must always change together. Lists are written with a size
 * prefix, and each nullable field is written with a 0/1 presence flag first. The three PeakData
 * fields are written inline by PeakData's own writeToParcel and read back by PeakData.CREATOR.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScrobbleStats(
    @SerializedName("total_scrobbles")
    val totalScrobbles: Int,
    @SerializedName("comparison_total_scrobbles")
    val previousTotalScrobbles: Int,
    @SerializedName("scrobbles_per_day")
    val scrobblesPerDay: Int,
    @SerializedName("comparison_scrobbles_per_day")
    val previousScrobblesPerDay: Int,
    @SerializedName("listening_time")
    val listeningTime: Int,
    @SerializedName("comparison_listening_time")
    val previousListeningTime: Int,
    @SerializedName("listen_activity")
    val listenActivity: List<Int>,
    @SerializedName("comparison_listen_activity")
    val previousListenActivity: List<Int>?,
    @SerializedName("average_activity")
    val averageListenActivity: List<Float>?,
    @SerializedName("previous_best")
    val previousBest: Int,
    @SerializedName("previous_best_total_scrobbles")
    val previousBestTotalScrobbles: PeakData?,
    @SerializedName("total_scrobbles_percentile")
    val totalScrobblesPercentile: Int?,
    @SerializedName("previous_best_listening_time")
    val previousBestListeningTime: PeakData?,
    @SerializedName("previous_best_average_daily_scrobbles")
    val previousBestAverageDaily: PeakData?,
    @SerializedName("comparison_previous_best")
    val comparisonPreviousBest: Int,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: createFromParcel reads the values positionally, so
     * inserting, removing or reordering a write without the matching read shifts every later
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalScrobbles)
        parcel.writeInt(previousTotalScrobbles)
        parcel.writeInt(scrobblesPerDay)
        parcel.writeInt(previousScrobblesPerDay)
        parcel.writeInt(listeningTime)
        parcel.writeInt(previousListeningTime)
        // Writes the element count before the elements so the reader knows how many ints to take;
        // for example, [3, 5] is written as 2, 3, 5.
        parcel.writeInt(listenActivity.size)
        listenActivity.forEach {
            parcel.writeInt(it)
        }
        // The flag keeps null apart from an empty list: null writes just 0, while an empty list
        // writes 1 then size 0.
        if (previousListenActivity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(previousListenActivity.size)
            previousListenActivity.forEach {
                parcel.writeInt(it)
            }
        }
        if (averageListenActivity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(averageListenActivity.size)
            averageListenActivity.forEach {
                // Average values are floats, so the reader must use readFloat for this list, not
                // readInt.
                parcel.writeFloat(it)
            }
        }
        parcel.writeInt(previousBest)
        if (previousBestTotalScrobbles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // PeakData writes its own fields into the same parcel right after the flag, so its
            // byte layout sits inline in this record.
            previousBestTotalScrobbles.writeToParcel(parcel, flags)
        }
        if (totalScrobblesPercentile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the unboxed value follows a flag of 1; null writes no value slot at all.
            parcel.writeInt(totalScrobblesPercentile)
        }
        if (previousBestListeningTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            previousBestListeningTime.writeToParcel(parcel, flags)
        }
        if (previousBestAverageDaily == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            previousBestAverageDaily.writeToParcel(parcel, flags)
        }
        // Last value in the sequence; a field added after it must also be read after
        // comparisonPreviousBest in createFromParcel.
        parcel.writeInt(comparisonPreviousBest)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScrobbleStats> {
            override fun createFromParcel(parcel: Parcel): ScrobbleStats {
                val totalScrobbles = parcel.readInt()
                val previousTotalScrobbles = parcel.readInt()
                val scrobblesPerDay = parcel.readInt()
                val previousScrobblesPerDay = parcel.readInt()
                val listeningTime = parcel.readInt()
                val previousListeningTime = parcel.readInt()
                val listenActivitySize = parcel.readInt()
                // Sizes the list from the count prefix, and the loop then consumes exactly that
                // many ints.
                val listenActivity = ArrayList<Int>(listenActivitySize)
                for (i in 0 until listenActivitySize) {
                    listenActivity.add(parcel.readInt())
                }
                val previousListenActivityExists = parcel.readInt()
                // Only 0 counts as absent here; any other flag value is taken as present, and the
                // count is read next.
                val previousListenActivity: ArrayList<Int>? = if (previousListenActivityExists == 0) {
                    null
                } else {
                    val countPrevious = parcel.readInt()
                    val prevList = ArrayList<Int>(countPrevious)
                    for (i in 0 until countPrevious) {
                        prevList.add(parcel.readInt())
                    }
                    prevList
                }
                val avgActivityExists = parcel.readInt()
                val avgActivity: ArrayList<Float>? = if (avgActivityExists == 0) {
                    null
                } else {
                    val countAvg = parcel.readInt()
                    val avgList = ArrayList<Float>(countAvg)
                    for (i in 0 until countAvg) {
                        avgList.add(parcel.readFloat())
                    }
                    avgList
                }
                val previousBest = parcel.readInt()
                val prevBestTotalExists = parcel.readInt()
                val previousBestTotalScrobbles: PeakData? = if (prevBestTotalExists == 0) {
                    null
                } else {
                    // Delegates to PeakData's creator, which consumes exactly the values
                    // PeakData.writeToParcel wrote, leaving the parcel positioned at the
                    // percentile flag.
                    PeakData.CREATOR.createFromParcel(parcel)
                }
                val totalScrobblesPercentileExists = parcel.readInt()
                val totalScrobblesPercentile: Int? = if (totalScrobblesPercentileExists == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val prevBestListeningTimeExists = parcel.readInt()
                val previousBestListeningTime: PeakData? = if (prevBestListeningTimeExists == 0) {
                    null
                } else {
                    PeakData.CREATOR.createFromParcel(parcel)
                }
                val prevBestAvgDailyExists = parcel.readInt()
                val previousBestAverageDaily: PeakData? = if (prevBestAvgDailyExists == 0) {
                    null
                } else {
                    PeakData.CREATOR.createFromParcel(parcel)
                }
                val comparisonPreviousBest = parcel.readInt()
                // Arguments are passed positionally, so their order must match the constructor
                // declaration, not the order they were read.
                return ScrobbleStats(
                    totalScrobbles,
                    previousTotalScrobbles,
                    scrobblesPerDay,
                    previousScrobblesPerDay,
                    listeningTime,
                    previousListeningTime,
                    listenActivity,
                    previousListenActivity,
                    avgActivity,
                    previousBest,
                    previousBestTotalScrobbles,
                    totalScrobblesPercentile,
                    previousBestListeningTime,
                    previousBestAverageDaily,
                    comparisonPreviousBest
                )
            }

            // Supplies the typed empty array Android asks for when it unparcels arrays of this
            // type.
            override fun newArray(size: Int): Array<ScrobbleStats?> {
                return arrayOfNulls(size)
            }
        }
    }
}
