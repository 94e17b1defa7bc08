/*
 * Holds a percentage, a comparison percentage and a total, each nullable with a default of 0. It
 * is parceled so that a null survives the round trip instead of becoming a number.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscoverData (
    @SerializedName("percentage") val percentage: Int? = 0,
    @SerializedName("comparison_percentage") val comparisonPercentage: Int? = 0,
    @SerializedName("total") val total: Int? = 0
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field is written as a presence flag and then, if it is non-null, its value: a
        // percentage of 42 becomes 1 then 42, while null becomes a lone 0.
        if (percentage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(percentage)
        }
        if (comparisonPercentage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(comparisonPercentage)
        }
        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverData> {
            override fun createFromParcel(src: Parcel): DiscoverData = DiscoverData(
                if(src.readInt() == 0) null else src.readInt(),
                if(src.readInt() == 0) null else src.readInt(),
                if(src.readInt() == 0) null else src.readInt()
            )

            override fun newArray(size: Int): Array<DiscoverData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
