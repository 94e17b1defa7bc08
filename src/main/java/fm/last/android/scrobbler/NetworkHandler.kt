/*
 * Tracks whether the device has a connected network and reports each change to an optional
 * Listener. From API 24 it registers a default-network callback, and below that a connectivity
 * broadcast receiver on the app context; both paths write isConnected. The setter drops repeated
 * values before notifying, and the initial state is read once at construction.
 */
package fm.last.android.scrobbler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.util.Log

class NetworkHandler(private val appContext: Context, private val connectivityManager: ConnectivityManager) {
    /**
     * Writes equal to the current value return early, so the listener fires only on true/false
     * transitions, not on every callback.
     */
    var isConnected = false
        set(value) {
            if (field == value) return
            field = value
            Log.d("NetworkHandler", "Connection changed, isConnected: $value")
            listener?.onConnectionChanged(value)
        }

    var listener: Listener? = null
    private var receiver: NetworkChangeReceiver? = null
    interface Listener {
        fun onConnectionChanged(isConnected: Boolean)
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // A null NetworkInfo for the network counts as disconnected.
                    isConnected = connectivityManager.getNetworkInfo(network)?.let {
                        Log.d("NetworkHandler", "onAvailable isConnected: $it")
                        it.isConnected
                    } ?: false
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    Log.d("NetworkHandler", "onLost")
                    // As in onAvailable, the lost network's info is re-read, and null info gives
                    // false.
                    isConnected = connectivityManager.getNetworkInfo(network)?.let {
                        Log.d("NetworkHandler", "onLost isConnected: $it")
                        it.isConnected
                    } ?: false
                }
            })
        } else {
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            val receiver = NetworkChangeReceiver()

            appContext.registerReceiver(receiver, filter)
            this.receiver = receiver
        }

        // listener is still null here, so this initial value notifies nobody; the caller has to
        // read isConnected after construction.
        isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Re-reads the active network instead of reading the broadcast's extras; a null
            // context or missing service counts as disconnected.
            val connected = (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected
                ?: false
            Log.d("NetworkHandler", "Received by broadcast: $connected")
            isConnected = connected
        }
    }
}
