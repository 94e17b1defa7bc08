/*
 * Wraps one double taken from the JSON key value and carries it through a Parcel as a single raw
 * double, so reading it back needs no flag or length.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PeakData (
    @field:SerializedName("value")
    val value: Double,

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PeakData> = object : Parcelable.Creator<PeakData> {
            override fun createFromParcel(parcel: Parcel) = PeakData(
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<PeakData?> = arrayOfNulls(size)
        }
    }
}
