/*
 * Holder base that exposes its root view as the LayoutContainer; subclasses bind each item in
 * configure.
 */
package fm.last.android.ui.foundation

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder<I : Any?>(override val containerView: View)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    abstract fun configure(item: I)
}
