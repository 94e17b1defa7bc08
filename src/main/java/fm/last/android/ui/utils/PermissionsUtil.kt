package fm.last.android.ui.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat

/**
 * Notification-listener access, which the scrobbler needs to see the players' media sessions.
 */
class PermissionsUtil(private val context: Context) {

    /** True when this app is among the enabled notification listeners. */
    fun isNotificationAccessEnabled(): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    /** Opens the system's notification-listener settings. */
    fun requestAccessPermission() {
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }
}
