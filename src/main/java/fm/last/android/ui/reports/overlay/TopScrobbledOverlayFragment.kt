/*
 * Fills the top-scrobbled overlay layout from the ScrobbledData the host activity was launched
 * with: the image, primary text, scrobble count, a percentile line and an optional owner row.
 * Tapping the main container opens the item's URL, and tapping the owner row opens the owner's
 * URL. Without that extra, the layout keeps whatever it declares.
 */
package fm.last.android.ui.reports.overlay

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import fm.last.android.R
import fm.last.android.ui.reports.howyouscrobbled.HowYouScrobbledFragment
import fm.last.android.utils.extensions.getCommaString
import fm.last.android.utils.extensions.load
import fm.last.android.utils.extensions.openURL

class TopScrobbledOverlayFragment: BaseOverlayFragment(R.layout.fragment_top_scrobbled_overlay) {
    override fun loadData() {
        val scrobbledData = activity?.intent?.extras?.get("scrobbled_data") as? HowYouScrobbledFragment.ScrobbledData
        if (scrobbledData != null) {
            requireView().findViewById<ImageView>(R.id.ivTop)?.let {
                it.load(scrobbledData.image, scrobbledData.placeholder)
            }
            requireView().findViewById<TextView>(R.id.tvPrimaryText)?.let {
                it.text = scrobbledData.primaryText
            }
            // The scrobble count serves both as the plural quantity and, comma-formatted, as the
            // text argument, so counts such as 1 and 1000 can pick different plural forms.
            requireView().findViewById<TextView>(R.id.tvScrobbledCount)?.let {
                it.text = resources.getQuantityString(
                    R.plurals.count_scrobbles, scrobbledData.scrobbles, scrobbledData.scrobbles.getCommaString()
                )
            }
            setBottomInfo(scrobbledData)
            // The owner row is made visible, filled and made clickable only when ownerName is
            // non-null; otherwise its visibility stays as the layout sets it.
            scrobbledData.ownerName?.let {
                requireView().findViewById<View>(R.id.bottomInfoLayout)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvBottomInfoDesc)?.let {
                    it.text = scrobbledData.ownerName
                }
                requireView().findViewById<ImageView>(R.id.ivBottomInfo)?.let {
                    it.load(scrobbledData.ownerImage, R.drawable.mic_placeholder, 3)
                }
                requireView().findViewById<View>(R.id.bottomInfoLayout)?.setOnClickListener {
                    requireContext().openURL(scrobbledData.ownerUrl)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.containerTopScrobbled)?.setOnClickListener {
                requireContext().openURL(scrobbledData.url)
            }
        }
    }

    private fun setBottomInfo(scrobbledData: HowYouScrobbledFragment.ScrobbledData) {
        val scrobbledDesc = requireView().findViewById<TextView>(R.id.tvScrobbledCountDesc)

        // A null percentile counts as 0, so the line shows only for a positive percentile: 12
        // shows it, while null or 0 hides it. The text below is set in both cases.
        scrobbledDesc?.visibility = if ((scrobbledData.percentile ?: 0) > 0) View.VISIBLE else View.GONE
        scrobbledDesc?.text = getString(
            R.string.scrobbled_bottom_info,
            getString(scrobbledData.topType.name),
            scrobbledData.percentile,
            getString(scrobbledData.topType.name),
            scrobbledData.periodLabel
        )
    }
}
