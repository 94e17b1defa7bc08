/*
 * Binds Setting rows to a switch with an icon. Toggling a switch copies the setting with its
 * enabled flag flipped, passes the copy to the callback, and then swaps it into items and
 * refreshes that row.
 */
package fm.last.android.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import fm.last.android.R

class SettingsAdapter(
    private val onSwitchEnableListener: (Setting) -> Unit
) : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

    /**
     * Assigning this directly does not notify the adapter, so the caller must refresh the view.
     */
    var items: List<Setting> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_preference, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.configure(items[position])
    }

    fun changeItem(position: Int, setting: Setting) {
        // The list is copied rather than edited in place, and position must be within its bounds.
        items = items.toMutableList().apply { this[position] = setting }
        notifyItemChanged(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val switch: Switch by lazy { itemView.findViewById<Switch>(R.id.playerSwitch) }
        private val playerImage: ImageView by lazy { itemView.findViewById<ImageView>(R.id.playerImage) }

        fun configure(setting: Setting) {
            switch.text = setting.name
            playerImage.setImageDrawable(setting.icon)

            // The old listener is detached first, so setting isChecked on a recycled row does not
            // fire a toggle.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = setting.enabled
            switch.setOnCheckedChangeListener { buttonView, isChecked ->
                val newSetting = setting.copy(enabled = !setting.enabled)
                onSwitchEnableListener(newSetting)
                changeItem(adapterPosition, newSetting)
            }
        }
    }
}
