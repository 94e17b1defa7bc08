package fm.last.android.ui.utils

/**
 * An item DefaultDiffUtilsCallback can compare: same identifier = same item.
 */
interface Diffable {
    val identifier: String

    fun areContentsTheSame(other: Diffable): Boolean
}
