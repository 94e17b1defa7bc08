/*
 * Wraps the TrackChart that Gson reads from the JSON key "weeklytrackchart".
 */
package fm.last.android.data.repositories.weeklycharts.models

import com.google.gson.annotations.SerializedName

data class WeeklyTrackChart(
    @SerializedName("weeklytrackchart")
    val weeklyTrackChart: TrackChart
)
