/*
 * Reads an Activity property from its launch intent extras, keyed by the given name or else by the
 * property's own name. A missing or null extra throws IllegalStateException naming that key.
 */
package fm.last.android.utils.extensions

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityArgumentDelegate<T>(private val name: String? = null) : ReadOnlyProperty<Activity, T> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        val target = name ?: property.name
        return thisRef.intent.extras?.get(target) as? T
            ?: throw IllegalStateException("Property $target could not be read")
    }
}
