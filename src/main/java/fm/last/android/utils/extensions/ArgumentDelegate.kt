/*
 * Shorthand factories that build the fragment and activity argument delegates, passing an optional
 * key name through to them.
 */
package fm.last.android.utils.extensions

inline fun <reified T: Any> args(name: String? = null) = FragmentArgumentDelegate<T>(name)

inline fun <reified T: Any> nullableArgs(name: String? = null) = FragmentNullableArgumentDelegate<T>(name)

inline fun <reified T: Any> extras(name: String? = null) = ActivityArgumentDelegate<T>(name)
