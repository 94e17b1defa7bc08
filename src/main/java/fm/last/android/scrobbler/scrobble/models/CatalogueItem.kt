/*
 * Holds a total, its comparison total, a percentile and an optional PeakData, mapped from JSON by
 * Gson. It is flattened into a Parcel as three ints, then a presence marker, then the nested
 * PeakData fields when there is one.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CatalogueItem(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("comparison_total") val previousTotal: Int = 0,
    @SerializedName("percentile") val percentile: Int = 0,
    @SerializedName("previous_best") val previousBest: PeakData? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(total)
        dest.writeInt(previousTotal)
        dest.writeInt(percentile)
        // A Parcel has no field boundaries, so the 0/1 marker is the only way createFromParcel can
        // tell whether PeakData fields follow.
        if (previousBest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            previousBest.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CatalogueItem> {
            override fun createFromParcel(src: Parcel): CatalogueItem = CatalogueItem(
                src.readInt(),
                src.readInt(),
                src.readInt(),
                if (src.readInt() == 0) null else PeakData.CREATOR.createFromParcel(src)
            )

            override fun newArray(size: Int): Array<CatalogueItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
