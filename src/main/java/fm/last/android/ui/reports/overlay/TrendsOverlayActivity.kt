/*
 * Shows a listening-trends summary in the overlay and shares it as three prepared texts. The share
 * flow matches the other overlay activity, choosing between a share without a view, a share with
 * the view and a storage permission request.
 */
package fm.last.android.ui.reports.overlay

import android.view.View
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.ui.reports.utils.ShareContent
import fm.last.android.ui.reports.utils.ShareUtils

class TrendsOverlayActivity : BaseOverlayActivity() {
    override fun fragment(): TrendsOverlayFragment {
        return TrendsOverlayFragment()
    }

    override fun share(view: View?) {
        val shareContent = getShareContent()

        shareContent?.let {
            when {
                view == null -> {
                    ShareUtils.share(this, shareContent)
                }
                isExternalPermissionGranted() -> {
                    ShareUtils.share(this, shareContent, view)
                }
                else -> {
                    askForExternalStoragePermission()
                }
            }
        }
    }

    private fun getShareContent(): ShareContent? {
        // The stats only decide whether sharing happens, since the texts use just the period label
        // and the user name. A missing "period_label" extra reaches the formatting as null, and
        // this key differs from the "period_title" extra the fragment displays.
        val trendsData = intent?.extras?.get("trends_data") as? ScrobbleStats
        val period = intent?.extras?.getString("period_label")
        return if (trendsData != null) {
            val user = LastFMApplication.getInstance().session.name
            val generic = getString(R.string.trends_generic_url, period, user)
            val twitter = getString(R.string.trends_twitter_url, period, user)
            val facebook = getString(R.string.trends_facebook_url, user, period)
            ShareContent(generic, twitter, facebook)
        } else
            null
    }
}
