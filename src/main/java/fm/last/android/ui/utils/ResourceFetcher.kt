package fm.last.android.ui.utils

import android.content.Context
import androidx.annotation.StringRes

/**
 * Lets view models read resources without holding a view's context.
 */
class ResourceFetcher(private val context: Context) {
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)
}
