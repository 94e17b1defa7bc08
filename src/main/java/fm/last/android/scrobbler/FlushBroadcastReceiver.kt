/*
 * Forwards a broadcast with the scrobbler flush action to ScrobblerService, copying that action
 * and the broadcast's extras into the service start intent.
 */
package fm.last.android.scrobbler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

@Deprecated(message = "Should use {@see EventHandler} to send reload events")
class FlushBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is dropped, and a null context starts nothing.
        if (intent == null || "fm.last.android.scrobbler.FLUSH" != intent.action) return

        val serviceIntent = Intent(context, ScrobblerService::class.java)
        serviceIntent.action = intent.action
        serviceIntent.putExtras(intent)
        Log.d("FlushBroadcastReceiver", "Sending out intent")
        context?.startService(serviceIntent)
    }
}
