/*
 * Holds a mainstream percentage, its comparison value and the Lowest artist, and parcels them as
 * two Ints followed by Lowest's own fields written in place.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MainstreamMeter(
    @SerializedName("percentage") val percentage: Int = 0,
    @SerializedName("comparison_percentage") val previousMainstreamPercentage: Int = 0,
    @SerializedName("lowest") val lowest: Lowest,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(percentage)
            writeInt(previousMainstreamPercentage)
            // Lowest is nested without a presence flag because it is non-null, and
            // createFromParcel must read it last through Lowest.createFromParcel to stay in step.
            lowest.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MainstreamMeter> {
        override fun createFromParcel(parcel: Parcel): MainstreamMeter {
            return MainstreamMeter(
                percentage = parcel.readInt(),
                previousMainstreamPercentage = parcel.readInt(),
                lowest = Lowest.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MainstreamMeter?> {
            return arrayOfNulls(size)
        }
    }
}
