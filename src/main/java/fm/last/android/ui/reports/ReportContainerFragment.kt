/*
 * Shows one of two report screens in its container, driven by the tab type in a view model shared
 * with the activity scope. Each new tab type replaces the child fragment, and the child gets the
 * same mode this fragment was created with.
 */
package fm.last.android.ui.reports

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import fm.last.android.R
import fm.last.android.databinding.FragmentReportContainerBinding
import fm.last.android.ui.reports.partialreport.PartialReportFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReportContainerFragment : Fragment(R.layout.fragment_report_container) {

    private val tabViewModel: ReportsTabViewModel by sharedViewModel()
    private val binding by viewBinding(FragmentReportContainerBinding::bind)

    /**
     * The `!!` throws if arguments lack a mode, so the fragment must be built through newInstance.
     */
    private val mode: ReportsViewModel.Mode
        get() = arguments?.getParcelable<ReportsViewModel.Mode>(KEY_MODE)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings()
    }

    private fun setupBindings() {
        // distinctUntilChanged stops a repeated tab type from rebuilding the child. Any type other
        // than DEFAULT or PARTIAL_REPORT gives null, so the current child stays.
        tabViewModel.tabType.distinctUntilChanged().observe(viewLifecycleOwner) { tabType ->
            val destFragment: Fragment? = when (tabType) {
                TabType.DEFAULT -> ReportsFragment.newInstance(mode)
                TabType.PARTIAL_REPORT -> PartialReportFragment.newInstance(mode)
                else -> null
            }
            destFragment?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit()
            }
        }
    }

    companion object {
        private const val KEY_MODE = "mode"

        fun newInstance(mode: ReportsViewModel.Mode): ReportContainerFragment = ReportContainerFragment().apply {
            arguments = bundleOf(KEY_MODE to mode)
        }
    }
}
