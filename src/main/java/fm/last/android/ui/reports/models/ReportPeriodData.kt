package fm.last.android.ui.reports.models

import android.os.Parcel
import android.os.Parcelable

import fm.last.android.scrobbler.scrobble.models.ReportData

/**
 * Data that contains a [ReportPeriod] and its [ReportData].
 * @param period The [ReportPeriod] for this data
 * @param data The user's scrobble data for this [period]
 */
data class ReportPeriodData(
    val period: ReportPeriod,
    val data: ReportData,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes period before data; createFromParcel reads them in that same order, so reordering
     * either side breaks unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(period, flags)
        data.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<ReportPeriodData> {
        override fun createFromParcel(parcel: Parcel) = ReportPeriodData(
            period = parcel.readParcelable(ReportPeriodData::class.java.classLoader)!!,
            data = ReportData.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<ReportPeriodData?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ReportPeriodData> = Creator()
    }
}
