/*
 * Pager adapter that serves fragments from a caller-set list, and assigning a new list triggers a
 * full refresh. createFragment returns the stored instance at that position instead of building a
 * new one.
 */
package fm.last.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DefaultFragmentStateAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        return items[position]
    }

    var items: List<Fragment> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
}
