/*
 * Shows one report banner: the fragment inflates fragment_report_banner, and the host fills it
 * later by calling configure with a Data value. configure writes the title, subtitle, date and
 * optional icon into text and image views, and loads the remote image with a placeholder. It then
 * shows or hides the divider, picks the container background from the CornerRadiusType, and makes
 * the whole container open the data's url when tapped.
 */
package fm.last.android.ui.reports.onrepeat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import fm.last.android.R
import fm.last.android.utils.extensions.load
import fm.last.android.utils.extensions.openURL

class ReportBannerImageFragment : Fragment(R.layout.fragment_report_banner) {

    /**
     * Values for one banner; placeholder and icon are drawable resource ids.
     */
    data class Data(
        val title: String,
        val subTitle: String? = null,
        @DrawableRes val placeholder: Int,
        val image: String?,
        @DrawableRes val icon: Int? = null,
        val position: Int? = null,
        val date: String,
        val url: String? = null,
    )

    fun configure(
        data: Data,
        showDivider: Boolean = false,
        cornerRadiusType: CornerRadiusType = CornerRadiusType.None,
    ) {
        /**
         * Each lookup uses view!!, so configure throws NullPointerException unless the fragment's
         * view exists.
         */
        view!!.findViewById<TextView>(R.id.tvTitle).text = data.title
        view!!.findViewById<TextView>(R.id.tvSubtitle).text = data.subTitle
        view!!.findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvDate).text = data.date
        /**
         * A null icon leaves imgIcon unchanged.
         */
        data.icon?.let { view!!.findViewById<ImageView>(R.id.imgIcon).setImageResource(it) }
        view!!.findViewById<ImageView>(R.id.imgSquare).load(data.image, data.placeholder)
        /**
         * The ?. lets a layout without vDivider pass; GONE also frees its space.
         */
        view!!.findViewById<View>(R.id.vDivider)?.visibility =
            if (showDivider) View.VISIBLE else View.GONE
        /**
         * Top and Bottom set a rounded drawable; None makes the background transparent, replacing
         * any drawable set by an earlier call.
         */
        if (cornerRadiusType == CornerRadiusType.Top) {
            view!!.findViewById<ConstraintLayout>(R.id.bannerContainer).background =
                ResourcesCompat.getDrawable(resources, R.drawable.banner_top_corners, null)
        } else if (cornerRadiusType == CornerRadiusType.Bottom) {
            view!!.findViewById<ConstraintLayout>(R.id.bannerContainer).background =
                ResourcesCompat.getDrawable(resources, R.drawable.banner_bottom_corners, null)
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.bannerContainer).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent,
                ),
            )
        }
        /**
         * Each call replaces the previous listener; a null url is passed to openURL unchanged.
         */
        view!!.findViewById<ConstraintLayout>(R.id.bannerContainer).setOnClickListener {
            requireContext().openURL(data.url)
        }
    }
}
