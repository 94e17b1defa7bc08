/*
 * Packs a report's data, its chosen segment and its period into one Parcelable so they can be
 * passed as fragment arguments. Writing puts the ReportData fields first, then the segment's enum
 * name as a string, then the period, and createFromParcel reads them back in that same order.
 */
package fm.last.android.ui.subreport

import android.os.Parcel
import android.os.Parcelable

import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.subreport.models.ReportSubpageSegment

data class ReportSubpageData(
    val data: ReportData,
    val segment: ReportSubpageSegment,
    val period: ReportPeriod,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        data.writeToParcel(out, flags)
        // The segment is stored by its enum name, so reading it back relies on valueOf finding
        // that same name.
        out.writeString(segment.name)
        out.writeParcelable(period, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportSubpageData> =
            object : Parcelable.Creator<ReportSubpageData> {
                override fun createFromParcel(parcel: Parcel): ReportSubpageData {
                    val data = ReportData.CREATOR.createFromParcel(parcel)
                    // valueOf throws if the string is not a constant name, and the !! throws if no
                    // string was written.
                    val segment = ReportSubpageSegment.valueOf(parcel.readString()!!)
                    val period =
                        parcel.readParcelable<ReportPeriod>(ReportSubpageData::class.java.classLoader)!!
                    return ReportSubpageData(data, segment, period)
                }

                override fun newArray(size: Int): Array<ReportSubpageData?> = arrayOfNulls(size)
            }
    }
}
