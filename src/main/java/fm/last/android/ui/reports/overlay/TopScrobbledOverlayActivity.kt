/*
 * Shows a top-scrobbled item in the overlay and shares it as three prepared texts, built from the
 * launching intent and the signed-in user's name.
 */
package fm.last.android.ui.reports.overlay

import android.view.View
import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.ui.reports.howyouscrobbled.HowYouScrobbledFragment
import fm.last.android.ui.reports.utils.ShareContent
import fm.last.android.ui.reports.utils.ShareUtils

class TopScrobbledOverlayActivity: BaseOverlayActivity() {
    override fun fragment(): TopScrobbledOverlayFragment {
        return TopScrobbledOverlayFragment()
    }

    override fun share(view: View?) {
        val shareContent = getShareContent()

        // With no share content nothing is shared. With no view the texts are shared alone, and
        // with a view but no storage access the permission request runs, whose grant re-enters
        // share() through the base class.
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
        // A missing extra, or one of another type, yields null, which turns sharing off.
        val scrobbledData = intent?.extras?.get("scrobbled_data") as? HowYouScrobbledFragment.ScrobbledData
        return if (scrobbledData != null) {
            val user = LastFMApplication.getInstance().session.name
            // topType.name is a string resource id, resolved here to the type label that the
            // generic and Twitter texts use; the Facebook text takes only the user and the period.
            val type = getString(scrobbledData.topType.name)
            val generic = getString(R.string.top_scrobbled_generic_url, type, scrobbledData.periodLabel, user)
            val twitter = getString(
                R.string.top_scrobbled_twitter_url,
                type,
                scrobbledData.periodLabel,
                scrobbledData.primaryText,
                scrobbledData.scrobbles,
                user
            )
            val facebook = getString(R.string.top_scrobbled_facebook_url, user, scrobbledData.periodLabel)
            ShareContent(generic, twitter, facebook)
        } else
            null
    }
}
