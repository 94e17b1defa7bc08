/*
 * Writes a list of tag lists as an outer count, then each inner list's count followed by its tags,
 * and reads that layout back.
 */
package fm.last.android.scrobbler.scrobble.models

import android.os.Parcel

private fun Parcel.readTag(): Tag = Tag.CREATOR.createFromParcel(this)

internal fun Parcel.readTagList(): List<List<Tag>> {
    val length = readInt()
    // For example, [[a, b], []] is written as 2, 2, a, b, 0, and reading it back gives two lists,
    // the second one empty.
    return (0 until length).fold(mutableListOf<List<Tag>>()) { acc, _ ->
        val innerLength = readInt()
        acc.add(
            (0 until innerLength).fold(mutableListOf<Tag>()) { acc2, _ ->
                acc2.add(readTag())
                acc2
            },
        )
        acc
    }
}

internal fun Parcel.writeTagList(list: List<List<Tag>>, flags: Int) {
    writeInt(list.size)
    list.forEach {
        writeInt(it.size)
        it.forEach { tag -> tag.writeToParcel(this, flags) }
    }
}
