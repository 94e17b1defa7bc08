/*
 * Provides a child-fragment lookup by id and sets a toolbar as the host activity's support action
 * bar.
 */
package fm.last.android.utils.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

fun <T : Fragment> Fragment.getChildFragment(id: Int): T? =
        childFragmentManager.findFragmentById(id) as? T

/**
 * Does nothing unless the activity is an AppCompatActivity, and a null title leaves the current
 * title in place.
 */
fun Fragment.setActionBar(toolbar: Toolbar, @StringRes title: Int? = null) {
    (activity as? AppCompatActivity)?.let {
        it.setSupportActionBar(toolbar)
        title?.let { title -> it.supportActionBar?.setTitle(title) }
    }
}
