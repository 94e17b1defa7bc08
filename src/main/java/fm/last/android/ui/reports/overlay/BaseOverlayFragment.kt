package fm.last.android.ui.reports.overlay

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * The card an overlay activity shows. loadData fills it once its view exists.
 */
abstract class BaseOverlayFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    abstract fun loadData()
}
