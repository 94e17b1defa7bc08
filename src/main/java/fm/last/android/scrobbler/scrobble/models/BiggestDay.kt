/*
 * Carries a scrobble count, the count it is compared with and a start date, filled by Gson from
 * snake_case JSON keys and passed between Android components as a Parcelable.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BiggestDay(
    @SerializedName("scrobble_count") val value: Int,
    @SerializedName("comparison_scrobble_count") val previousValue: Int,
    @SerializedName("biggest_day_start") val date: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
        dest.writeInt(previousValue)
        dest.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BiggestDay> {
            // Reads the fields in the exact order writeToParcel wrote them; a null date string
            // throws here.
            override fun createFromParcel(src: Parcel): BiggestDay = BiggestDay(
                src.readInt(),
                src.readInt(),
                src.readString()!!
            )

            override fun newArray(size: Int): Array<BiggestDay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
