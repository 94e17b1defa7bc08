/*
 * Fills in a text summary of a listening week: the weekday names with the most and the fewest
 * scrobbles, the biggest single-day count, and a sentence with that day's date. configure looks up
 * views with requireView, so it must only be called after the view is created.
 */
package fm.last.android.ui.reports.listeningweek

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.BiggestDay
import fm.last.android.scrobbler.scrobble.models.ListeningWeek

import java.text.SimpleDateFormat
import java.util.Locale

class MostActiveDaysFragment : Fragment(R.layout.fragment_most_active_days) {

    fun configure(data: ListeningWeek, biggestDay: BiggestDay) {
        data.activity.maxOrNull()?.let {
            // indexOf returns the first matching index, so a tie goes to the earliest day. The
            // index is used directly into the days array. An empty activity list skips this block.
            val mostActiveDay = data.activity.indexOf(it)
            resources.getStringArray(R.array.days)[mostActiveDay]?.let { day ->
                requireView().findViewById<TextView>(R.id.tvMostActiveDay).text = day
            }
        }

        data.activity.minOrNull()?.let {
            val leastActiveDay = data.activity.indexOf(it)
            resources.getStringArray(R.array.days)[leastActiveDay]?.let { day ->
                requireView().findViewById<TextView>(R.id.tvLeastActiveDay).text = day
            }
        }

        requireView().findViewById<TextView>(R.id.tvDayScrobbles).text = biggestDay.value.toString()
        // The date is parsed as year-month-day and reformatted with a short month name. Any parse
        // failure or null result gives null, which hides the scrobble count sentence below.
        val formattedDate = try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(biggestDay.date)
            date?.let { SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(it) }
        } catch (e: Exception) {
            null
        }

        requireView().findViewById<TextView>(R.id.tvScrobblesCount).visibility =
            if (formattedDate != null) View.VISIBLE else View.GONE
        if (formattedDate != null) {
            requireView().findViewById<TextView>(R.id.tvScrobblesCount).text =
                getString(R.string.more_tracks_scrobbled_than, biggestDay.value, formattedDate)
        }
    }
}
