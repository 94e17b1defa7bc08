/*
 * Describes a longest run of days, its comparison value and the first and last day of that run,
 * mapped from JSON by Gson and parceled as four fixed-width values.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LongestDayStreak(
    @SerializedName("days") val days: Int,
    @SerializedName("comparison_days") val previousDays: Int,
    @SerializedName("first_day") val longestStreakFrom: Long,
    @SerializedName("last_day") val longestStreakTo: Long,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The layout is Int, Int, Long, Long, and createFromParcel reads the same four in the
            // same order, so reordering either side shifts every value after it.
            writeInt(days)
            writeInt(previousDays)
            writeLong(longestStreakFrom)
            writeLong(longestStreakTo)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LongestDayStreak> {
        override fun createFromParcel(parcel: Parcel): LongestDayStreak {
            return LongestDayStreak(
                days = parcel.readInt(),
                previousDays = parcel.readInt(),
                longestStreakFrom = parcel.readLong(),
                longestStreakTo = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<LongestDayStreak?> {
            return arrayOfNulls(size)
        }
    }
}
