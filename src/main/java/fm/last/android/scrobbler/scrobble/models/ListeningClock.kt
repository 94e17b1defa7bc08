/*
 * Holds per-hour listening counts and an optional comparison series, mapped from JSON by Gson
 * field names, and copies itself through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel share one layout, so any field change must be made in both, in the same
 * order.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListeningClock(
    @SerializedName("hours") val hours: List<Int> = emptyList(),
    @SerializedName("hours_comparison") val previousHours: List<Float>? = emptyList(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Each list is written as its size followed by its elements, so hours [3, 5] becomes
            // 2, 3, 5, and an empty list becomes a lone 0.
            writeInt(hours.size)
            hours.forEach { writeInt(it) }
            // A 0/1 flag keeps null apart from an empty list: null writes only 0, while [0.5]
            // writes 1, 1, 0.5.
            if (previousHours == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(previousHours.size)
                previousHours.forEach { writeFloat(it) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListeningClock> {
        override fun createFromParcel(parcel: Parcel): ListeningClock {
            return ListeningClock(
                mutableListOf<Int>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableListOf<Float>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readFloat())
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<ListeningClock?> {
            return arrayOfNulls(size)
        }
    }
}
