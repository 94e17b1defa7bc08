/*
 * Carries a sub-report's items, segment, chart data, period, catalogue item, title resource and
 * optional date between screens as a hand-written Parcelable. writeToParcel and createFromParcel
 * must go through the fields in the same order: item count and items, segment name, bar data,
 * period, catalogue item, title id, then date. Changing the order or the set of fields in one
 * method without the other misreads every field after the change.
 */
package fm.last.android.ui.reports.relevantsubpage

import android.os.Parcel
import android.os.Parcelable
import fm.last.android.scrobbler.scrobble.models.CatalogueItem
import fm.last.android.ui.reports.discoveries.TopItem
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.utils.ListenActivityBarData
import fm.last.android.ui.subreport.models.ReportSubpageSegment
import java.util.Date

data class RelevantSubPageData(
    val data: List<TopItem>,
    val segment: ReportSubpageSegment,
    val listenActivityBarData: ListenActivityBarData,
    val period: ReportPeriod,
    val catalogueItem: CatalogueItem,
    val titleRes: Int,
    val periodDate: Date? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelevantSubPageData> =
            object : Parcelable.Creator<RelevantSubPageData> {
                override fun createFromParcel(source: Parcel): RelevantSubPageData {
                    // Items are stored as a count followed by each item's fields, without null markers
                    val size = source.readInt()
                    // The list is sized up front from the count. A negative count makes this
                    // constructor throw IllegalArgumentException before any item is read.
                    val list = ArrayList<TopItem>(size)
                    var i = 0
                    while (i != size) {
                        // Each item is read back with TopItem's own creator because writeToParcel
                        // writes it with TopItem's own writeToParcel.
                        list.add(TopItem.CREATOR.createFromParcel(source))
                        i++
                    }
                    return RelevantSubPageData(
                        list,
                        ReportSubpageSegment.valueOf(source.readString()!!),
                        ListenActivityBarData.CREATOR.createFromParcel(source),
                        source.readParcelable(RelevantSubPageData::class.java.classLoader)!!,
                        CatalogueItem.CREATOR.createFromParcel(source),
                        source.readInt(),
                        source.readSerializable() as Date?,
                    )
                }

                override fun newArray(size: Int): Array<RelevantSubPageData?> = arrayOfNulls(size)
            }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
        // Writing the name, not the ordinal, means reordering the enum constants does not change
        // which segment is read back. Renaming a constant does.
        dest.writeString(segment.name)
        listenActivityBarData.writeToParcel(dest, flags)
        dest.writeParcelable(period, flags)
        catalogueItem.writeToParcel(dest, flags)
        dest.writeInt(titleRes)
        // Written as Serializable so that a null date can be stored and read back as null.
        dest.writeSerializable(periodDate)
    }
}
