/*
 * Shows and hides one ongoing "now scrobbling" status notification that opens MainActivity when
 * tapped. On Android O and later, init first creates the channel that every posted notification
 * names. The last title and artist are remembered so a repeated call for the same track does not
 * post again, and hiding clears them.
 */
package fm.last.android.scrobbler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import fm.last.android.R
import fm.last.android.ui.activity.MainActivity

class NotificationHandler(
    private val context: Context
) {

    private var lastTitle: String? = null
    private var lastArtist: String? = null

    /**
     * A fixed id, so each show replaces the previous notification and hide cancels that same one.
     */
    private val NOW_SCROBBLING_ID = 1993
    private val NOW_SCROBBLING_CHANNEL = "com.lastfm.scrobble.now_scrobbling"
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOW_SCROBBLING_CHANNEL,
                context.getString(R.string.scrobbler_info_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNowScrobbling(title: String, artist: String) {
        // After hideNowScrobbling both fields are null, and the parameters are non-null, so the
        // next call always posts.
        if (title == lastTitle && artist == lastArtist) return
        Log.d(TAG, "Show notification")
        lastTitle = title
        lastArtist = artist

        val intent = Intent(context, MainActivity::class.java).apply {
            // Start MainActivity in a fresh task, clearing whatever was there before
            putExtra("notification", true)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0;
        // FLAG_IMMUTABLE exists only from API 23, so older versions add 0.
        val flags =
            PendingIntent.FLAG_CANCEL_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

        val pending = PendingIntent.getActivity(
            context, 0, intent,
            flags
        )

        // setOngoing keeps the user from swiping it away, so hideNowScrobbling is what removes it.
        val builder = Notification.Builder(context)
            .setSmallIcon(R.drawable.as_statusbar)
            .setContentTitle(context.getString(R.string.scrobbler_info_title))
            .setContentText("$title - $artist")
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_STATUS)
            .setContentIntent(pending)

        // From Android O a notification without a channel id is not shown, so it names the channel
        // that init created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(
                NOW_SCROBBLING_CHANNEL
            )
        }

        notificationManager.notify(
            NOW_SCROBBLING_ID,
            builder.build()
        )
    }

    fun hideNowScrobbling() {
        Log.d(TAG, "Hide notification")
        lastTitle = null
        lastArtist = null
        notificationManager.cancel(NOW_SCROBBLING_ID)
    }

    companion object {
        private const val TAG = "NotificationHandler"
    }
}
