/*
 * Holds one ranked row of a top list. The list code compares rows by identifier and contents, and
 * the row can be written to a Parcel. createFromParcel reads the fields in exactly the order
 * writeToParcel writes them, so a change to one must be mirrored in the other.
 */
package fm.last.android.ui.reports.discoveries

import android.os.Parcel
import android.os.Parcelable
import fm.last.android.scrobbler.scrobble.models.Metalink
import fm.last.android.ui.utils.Diffable

data class TopItem(
    val name: String,
    val scrobbles: Int,
    val url: String? = null,
    val img: String? = null,
    val placeHolder: Int,
    val position: Int,
    val owner: String? = null,
    val metaLinks: List<Metalink>? = null,
) : Parcelable, Diffable {
    /**
     * Contents match only when every field is equal under the data-class equals, including
     * position and metaLinks.
     */
    override fun areContentsTheSame(other: Diffable): Boolean =
        other is TopItem && other == this
    /**
     * The identifier joins name and count with no separator, so name "A" with 12 scrobbles and
     * name "A1" with 2 scrobbles both give "A12".
     */
    override val identifier: String get() = "$name$scrobbles"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(scrobbles)
        parcel.writeString(url)
        parcel.writeString(img)
        parcel.writeInt(placeHolder)
        parcel.writeInt(position)
        parcel.writeString(owner)
        // A 0 or 1 flag tells the reader whether a list follows, which keeps null and an empty
        // list distinct. Null writes 0, while an empty list writes 1 and then a size of 0.
        if (metaLinks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(metaLinks.size)
            for (m in metaLinks) {
                m.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TopItem> {
        override fun createFromParcel(parcel: Parcel): TopItem {
            val name = parcel.readString()!!
            val scrobbles = parcel.readInt()
            val url = parcel.readString()
            val img = parcel.readString()
            val placeHolder = parcel.readInt()
            val position = parcel.readInt()
            val owner = parcel.readString()
            val metaLinks = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                MutableList(size) { Metalink.CREATOR.createFromParcel(parcel) }
            }
            return TopItem(name, scrobbles, url, img, placeHolder, position, owner, metaLinks)
        }

        override fun newArray(size: Int): Array<TopItem?> = arrayOfNulls(size)
    }
}
