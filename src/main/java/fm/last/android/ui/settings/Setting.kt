/*
 * Holds one toggleable preference row: key, label, icon and state.
 */
package fm.last.android.ui.settings

import android.graphics.drawable.Drawable

data class Setting(
    val prefName: String,
    val name: String,
    val icon: Drawable,
    val enabled: Boolean
)
