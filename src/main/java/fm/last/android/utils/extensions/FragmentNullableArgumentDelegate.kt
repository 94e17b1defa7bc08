/*
 * Works like FragmentArgumentDelegate, but yields null instead of throwing when the arguments are
 * null or the key is missing.
 */
package fm.last.android.utils.extensions

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentNullableArgumentDelegate<T : Any>(private val name: String? = null)
    : ReadOnlyProperty<Fragment, T?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        val key = name ?: property.name
        return thisRef.arguments?.get(key) as? T
    }

}
