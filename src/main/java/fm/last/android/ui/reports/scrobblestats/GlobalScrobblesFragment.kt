/*
 * Shows a scrobble comparison: configure picks an arrow icon from a percentage and sets the rank
 * label.
 */
package fm.last.android.ui.reports.scrobblestats

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import fm.last.android.R

class GlobalScrobblesFragment : Fragment(R.layout.fragment_global_scrobbles) {

    fun configure(percent: Int, versusLabel: String) {
        // Pick the icon by which quarter of the percentage range the value falls in
        val iconRes = when {
            // Checked top down: 60 gets ic_up_green; negatives land here; 75 and above, even past
            // 100, take the last branch.
            percent < 25 -> R.drawable.ic_arrow_up
            percent < 50 -> R.drawable.ic_arrow_up_2
            percent < 75 -> R.drawable.ic_up_green
            else -> R.drawable.ic_up_green_2
        }

        // view!! throws until the layout is inflated, so configure needs onCreateView to have run.
        view!!.findViewById<ImageView>(R.id.ivIcon).setImageResource(iconRes)
        view!!.findViewById<TextView>(R.id.tvScrobbleRank).text = versusLabel
    }

    companion object {
        @JvmStatic
        fun newInstance(): GlobalScrobblesFragment {
            return GlobalScrobblesFragment()
        }
    }
}
