/*
 * Holds three series of integer and float values and passes them through an Android Parcel.
 * writeToParcel writes the two nullable lists as a presence flag, then a size, then the values;
 * the required list is written as a size and its values only. createFromParcel reads the same
 * fields in the same order, so the two methods must be changed together.
 */
package fm.last.android.ui.reports.utils

import android.os.Parcel
import android.os.Parcelable

data class ListenActivityBarData(
        val previousListenActivity: List<Int>?,
        val averageListeningActivity: List<Float>?,
        val listenActivity: List<Int>
) : Parcelable {
    /**
     * True when the current list has entries, or when the previous list exists and is not empty;
     * the average list is ignored. For example, a null previous list with an empty current list
     * gives false.
     */
    val hasData: Boolean
        get() = listenActivity.isNotEmpty() || previousListenActivity?.isNotEmpty() == true

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable lists are written with a leading presence flag (0 = null, 1 = present).
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (previousListenActivity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the values so the reader knows how many to read. An empty list
            // writes 1, 0 and no values, which keeps it apart from null, which writes only 0.
            parcel.writeInt(previousListenActivity.size)
            previousListenActivity.forEach(parcel::writeInt)
        }

        if (averageListeningActivity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(averageListeningActivity.size)
            averageListeningActivity.forEach(parcel::writeFloat)
        }

        // This list is never null, so it has no presence flag.
        parcel.writeInt(listenActivity.size)
        listenActivity.forEach(parcel::writeInt)
    }

    companion object CREATOR : Parcelable.Creator<ListenActivityBarData> {
        override fun createFromParcel(parcel: Parcel): ListenActivityBarData {
            // Reads must follow the exact order of writes. One missing or extra read shifts every
            // later field.
            val previousListenActivity: List<Int>? = if (parcel.readInt() != 0) {
                val previousListenActivitySize = parcel.readInt()
                val previousListenActivity = ArrayList<Int>(previousListenActivitySize)
                for (i in 0 until previousListenActivitySize) {
                    previousListenActivity.add(parcel.readInt())
                }
                previousListenActivity
            } else {
                null
            }
            val averageListeningActivity: List<Float>? = if (parcel.readInt() != 0) {
                val averageListeningActivitySize = parcel.readInt()
                val averageListeningActivity = ArrayList<Float>(averageListeningActivitySize)
                for (i in 0 until averageListeningActivitySize) {
                    averageListeningActivity.add(parcel.readFloat())
                }
                averageListeningActivity
            } else {
                null
            }
            val listenActivitySize = parcel.readInt()
            val listenActivity = ArrayList<Int>(listenActivitySize)
            for (i in 0 until listenActivitySize) {
                listenActivity.add(parcel.readInt())
            }
            return ListenActivityBarData(
                    previousListenActivity,
                    averageListeningActivity,
                    listenActivity
            )
        }

        override fun newArray(size: Int): Array<ListenActivityBarData?> {
            return arrayOfNulls(size)
        }
    }
}
