/*
 * Fills the trends overlay from the ScrobbleStats passed in the host activity's intent, and adds
 * the session user's name and a profile picture taken from the cached user info. Nothing is filled
 * when the stats extra is absent.
 */
package fm.last.android.ui.reports.overlay

import fm.last.android.LastFMApplication
import fm.last.android.R
import fm.last.android.cache.CacheManager
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.utils.extensions.getCommaString
import fm.last.android.utils.extensions.load
import fm.last.android.utils.extensions.toHours
import fm.last.api.User
import de.hdodenhof.circleimageview.CircleImageView
import android.widget.TextView

class TrendsOverlayFragment: BaseOverlayFragment(R.layout.fragment_trends_overlay) {
    override fun loadData() {
        val data = activity?.intent?.extras?.get("trends_data") as? ScrobbleStats

        if (data != null) {

            // These lookups use plain let rather than a safe call, so every id used below must
            // exist in the fragment layout.
            requireView().findViewById<TextView>(R.id.tvUserName).let {
                it.text = LastFMApplication.getInstance().session.name
            }

            requireView().findViewById<TextView>(R.id.tvTotalScrobbles).let {
                it.text = data.totalScrobbles.getCommaString()
            }

            requireView().findViewById<TextView>(R.id.tvAverageScrobbles).let {
                it.text = data.scrobblesPerDay.getCommaString()
            }

            requireView().findViewById<TextView>(R.id.tvListeningTime).let {
                it.text = data.listeningTime.toHours()
            }

            requireView().findViewById<TextView>(R.id.tvPeriod).let {
                // A missing "period_title" extra shows as an empty period.
                it.text = activity?.intent?.extras?.getString("period_title") ?: ""
            }

            requireView().findViewById<CircleImageView>(R.id.ivUserPicture).let {
                it.load(getUserImage(), R.drawable.default_user_light_64dp)
            }
        }
    }

    /**
     * Returns the extra-large image URL from the cached "userinfo" response. It returns null when
     * nothing is cached, the cached object is not a User, or the user has no images, and a null
     * URL reaches load together with the default user placeholder.
     */
    private fun getUserImage(): String? {
        val user = CacheManager.getInstance(context?.applicationContext).loadResponse("userinfo") as? User

        return user?.let {
            user.images?.let { images ->
                CacheManager.getImageUrlBySize("extralarge", images.toTypedArray())
            }
        }
    }
}
