/*
 * Reads a Fragment argument keyed by name, or by the property's name when name is null, and throws
 * IllegalStateException when the arguments are null or hold no non-null value under that key.
 */
package fm.last.android.utils.extensions

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T : Any>(private val name: String? = null)
    : ReadOnlyProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val key = name ?: property.name
        return thisRef.arguments?.get(key) as? T ?: throw IllegalStateException("Property $key could not be read")
    }

}
