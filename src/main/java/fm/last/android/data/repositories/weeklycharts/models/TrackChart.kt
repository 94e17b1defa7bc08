/*
 * Holds the track list of a chart, which Gson fills from the key "track".
 */
package fm.last.android.data.repositories.weeklycharts.models

import fm.last.api.TrackOld

data class TrackChart(
    val track: List<TrackOld>
)
