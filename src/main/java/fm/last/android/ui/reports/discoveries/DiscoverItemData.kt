/*
 * Bundles a discover result with its ranked top items, the kind of top list and the report period,
 * and converts the whole bundle to and from a Parcel. writeToParcel and createFromParcel must
 * handle the fields in the same order: discoverData, then the item count followed by the items,
 * then topType, then period.
 */
package fm.last.android.ui.reports.discoveries

import android.os.Parcel
import android.os.Parcelable
import fm.last.android.scrobbler.scrobble.models.DiscoverData
import fm.last.android.ui.reports.TopType
import fm.last.android.ui.reports.models.ReportPeriod

data class DiscoverItemData(
    val discoverData: DiscoverData,
    val tops: List<TopItem>,
    val topType: TopType,
    val period: ReportPeriod,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        discoverData.writeToParcel(parcel, flags)
        // The count goes first so the reader knows how many TopItem records to read back. An empty
        // list writes 0, and no items are read for it.
        parcel.writeInt(tops.size)
        for (top in tops) {
            top.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(topType, flags)
        parcel.writeParcelable(period, flags)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverItemData> {
        override fun createFromParcel(parcel: Parcel): DiscoverItemData {
            val discoverData = DiscoverData.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val tops = MutableList(size) { TopItem.CREATOR.createFromParcel(parcel) }
            val topType = parcel.readParcelable<TopType>(DiscoverItemData::class.java.classLoader)!!
            val period = parcel.readParcelable<ReportPeriod>(DiscoverItemData::class.java.classLoader)!!
            return DiscoverItemData(discoverData, tops, topType, period)
        }

        override fun newArray(size: Int): Array<DiscoverItemData?> = arrayOfNulls(size)
    }
}
