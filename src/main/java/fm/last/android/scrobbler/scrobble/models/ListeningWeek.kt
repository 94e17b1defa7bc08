/*
 * Carries an activity series and its comparison series as Gson-mapped fields, and writes both to a
 * Parcel as size-prefixed Int runs that createFromParcel reads back in the same order.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListeningWeek(
    @SerializedName("activity") val activity: List<Int>,
    @SerializedName("comparison_activity") val previousActivity: List<Int>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(activity.size)
            activity.forEach { writeInt(it) }
            // There is no null flag here because both lists are non-null, so previousActivity is
            // just a second size-prefixed run: [1, 2] then [] writes 2, 1, 2, 0.
            writeInt(previousActivity.size)
            previousActivity.forEach { writeInt(it) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListeningWeek> {
        override fun createFromParcel(parcel: Parcel): ListeningWeek {
            return ListeningWeek(
                mutableListOf<Int>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                mutableListOf<Int>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ListeningWeek?> {
            return arrayOfNulls(size)
        }
    }
}
