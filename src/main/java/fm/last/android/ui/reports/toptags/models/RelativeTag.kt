/*
 * Pairs a Tag with its score fraction; rows match by name plus url and compare contents by
 * data-class equality.
 */
package fm.last.android.ui.reports.toptags.models

import fm.last.android.scrobbler.scrobble.models.Tag
import fm.last.android.ui.utils.Diffable

data class RelativeTag(val tag: Tag, val percent: Float) : Diffable {
    override val identifier: String
        get() = tag.name + tag.url

    override fun areContentsTheSame(other: Diffable) = other == this
}
