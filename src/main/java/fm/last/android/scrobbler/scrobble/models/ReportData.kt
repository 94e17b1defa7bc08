/*
 * Holds a listening report that Gson fills from the JSON keys named in the annotations, and makes
 * it Parcelable so it can move between Android components. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them. Each nullable section is written as an int flag
 * followed, only when the flag is 1, by that section's own parcel data. The nested tag lists go
 * through the TagListParcel helpers. uniqueItemStats is non-nullable, so it is written without a
 * flag.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportData(
    @SerializedName("no_scrobbles") val noReport: Boolean = false,
    @SerializedName("scrobble_stats") val scrobbleStats: ScrobbleStats?,
    @SerializedName("catalogue_items") val catalogueItems: CatalogueItems?,
    @SerializedName("listening_clock") val listeningClock: ListeningClock?,
    @SerializedName("mainstream_o_meter") val mainstreamMeter: MainstreamMeter?,
    @SerializedName("biggest_day") val biggestDay: BiggestDay?,
    @SerializedName("longest_day_streak") val longestDayStreak: LongestDayStreak?,
    @SerializedName("most_listens") val mostListens: MostListens?,
    @SerializedName("discoveries") val discoveries: Discoveries?,
    @SerializedName("top_tags") val topTags: List<List<Tag>>,
    @SerializedName("top_item_charts") val topItemCharts: TopItemCharts?,
    @SerializedName("unique_item_stats") val uniqueItemStats: UniqueItemStats,
    @SerializedName("listening_week") val listeningWeek: ListeningWeek?,
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; if one field is added, removed or reordered on
     * just one side, every later read is misaligned. Any non-zero first int becomes noReport =
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            ScrobbleStats.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            CatalogueItems.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ListeningClock.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            MainstreamMeter.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            BiggestDay.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            LongestDayStreak.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            MostListens.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Discoveries.CREATOR.createFromParcel(parcel)
        },
        parcel.readTagList(),
        if (parcel.readInt() == 0) {
            null
        } else {
            TopItemCharts.CREATOR.createFromParcel(parcel)
        },
        UniqueItemStats.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            ListeningWeek.CREATOR.createFromParcel(parcel)
        },
    )

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0, which the constructor turns back into a Boolean by testing for
        // non-zero.
        dest.writeInt(if (noReport) 1 else 0)
        // For example, a null scrobbleStats writes only the int 0, while a present one writes 1
        // and then its own fields.
        if (scrobbleStats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            scrobbleStats.writeToParcel(dest, flags)
        }

        if (catalogueItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            catalogueItems.writeToParcel(dest, flags)
        }

        if (listeningClock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            listeningClock.writeToParcel(dest, flags)
        }

        if (mainstreamMeter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mainstreamMeter.writeToParcel(dest, flags)
        }

        if (biggestDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            biggestDay.writeToParcel(dest, flags)
        }

        if (longestDayStreak == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            longestDayStreak.writeToParcel(dest, flags)
        }

        if (mostListens == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mostListens.writeToParcel(dest, flags)
        }

        if (discoveries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            discoveries.writeToParcel(dest, flags)
        }

        // Written between discoveries and topItemCharts, the same position the constructor reads
        // it from.
        dest.writeTagList(topTags, flags)

        if (topItemCharts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topItemCharts.writeToParcel(dest, flags)
        }

        // Written with no flag, so this value must be non-null by the time the object is
        // parcelled.
        uniqueItemStats.writeToParcel(dest, flags)

        if (listeningWeek == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            listeningWeek.writeToParcel(dest, flags)
        }
    }

    /**
     * Android finds this CREATOR to rebuild instances; newArray returns an array of the requested
     * size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<ReportData> {
        override fun createFromParcel(parcel: Parcel) = ReportData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ReportData>(size)
    }
}
