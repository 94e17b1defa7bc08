/*
 * Represents a tag with a name, a URL and a numeric score, parsed from JSON through Gson keys and
 * passed between components as a Parcelable. The parcel holds name, url and score in that order,
 * and the reader takes them back in the same order.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("score")
    val score: Double,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeDouble(score)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel): Tag {
                // The non-null assertion holds because name and url are non-null and written
                // first, so readString returns them; a parcel from elsewhere with a null here
                // throws.
                val name = parcel.readString()!!
                val url = parcel.readString()!!
                val score = parcel.readDouble()
                return Tag(name, url, score)
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
