package fm.last.android.events

import android.util.Log
import java.lang.ref.WeakReference

class EventHandler {
    /**
     * Held weakly, so a listener never removed is not kept alive by this map.
     */
    private val listeners = mutableMapOf<String, MutableSet<WeakReference<Listener>>>()
    private val lastEventMap = mutableMapOf<String, Event>()

    fun dispatchEvent(event: Event) {
        // Stored before the listener check, so lastEvent has the latest event of each action even
        // if nobody listened.
        lastEventMap[event.action] = event

        if (!listeners.containsKey(event.action)) return
        Log.d("EventHandler", "Sending event: $event")
        // Listeners are held weakly; references already cleared are skipped.
        for (listener in listeners[event.action] ?: emptySet()) {
            listener.get()?.onEvent(event)
        }
    }

    /**
     * Adds [eventListener] as a listener for all [events] provided.
     * events are [Event] action names.
     */
    fun addListener(eventListener: Listener, vararg events: String) {
        for (event in events) {
            if (!listeners.containsKey(event)) listeners[event] = mutableSetOf()

            // WeakReference compares by identity, so adding one listener twice stores two entries
            // and it is called twice.
            listeners[event]?.add(WeakReference(eventListener))
        }
    }

    /**
     * Removes [eventListener] for every event it's listening to.
     */
    fun removeListener(eventListener: Listener) {
        for (listener in listeners.values) {
            // Matches referents with ==, so any listener equal by equals() is removed as well.
            listener.removeAll { it.get() == eventListener }
        }
    }

    fun lastEvent(event: String): Event? {
        return lastEventMap[event]
    }

    interface Listener {
        fun onEvent(event: Event)
    }
}
