/*
 * Hosts the reports screen, with a week, month and year tab, each holding a report container
 * fragment. Tabs and arrow buttons send period changes to a view model shared with the activity.
 * Observers then turn the selected period and the user's premium flag back into the period label
 * and into the enabled state and alpha of the arrows. onViewCreated wires the views first, then
 * the observers.
 */
package fm.last.android.ui.reports

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.map

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import fm.last.android.R
import fm.last.android.databinding.ReportsTabFragmentBinding
import fm.last.android.ui.adapter.DefaultFragmentStateAdapter
import fm.last.android.ui.reports.testing.ReportTestingFragment
import fm.last.android.ui.utils.CombinedLiveData
import fm.last.android.utils.extensions.setActionBar

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReportsTabFragment : Fragment(R.layout.reports_tab_fragment) {
    private val binding: ReportsTabFragmentBinding by viewBinding(ReportsTabFragmentBinding::bind)

    /**
     * List order sets the tab positions. The same index picks the title and the page, and is
     * passed to changePeriod, so reordering the list changes which index each mode sends.
     */
    private val tabs = listOf(
        R.string.last_dot_week to ReportContainerFragment.newInstance(ReportsViewModel.Mode.WEEK),
        R.string.last_dot_month to ReportContainerFragment.newInstance(ReportsViewModel.Mode.MONTH),
        R.string.last_dot_year to ReportContainerFragment.newInstance(ReportsViewModel.Mode.YEAR)
    )

    /**
     * Scoped to the host activity, so other fragments of that activity see the same period and
     * user state.
     */
    private val viewModel: ReportsTabViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBindings()
    }

    private fun setupViews() {
        setActionBar(binding.actionToolbar, R.string.menu_reports)
        // Returning true from showReportTesting consumes the long press, so the toolbar does not
        // also treat it as a normal click.
        binding.actionToolbar.setOnLongClickListener(::showReportTesting)

        with(binding) {

            with(binding.viewPager) {

                // The adapter is tied to this fragment, so the pages live as its child fragments.
                adapter = DefaultFragmentStateAdapter(this@ReportsTabFragment).apply {

                    items = tabs.map { it.second }
                }
            }

            // TabLayoutMediator throws on attach if the pager has no adapter, so this must follow
            // the adapter assignment above.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.setText(tabs[position].first)
            }.attach()

            // Обработчики для кнопок
            requireView().findViewById<ImageButton>(R.id.btnPrevPeriod).setOnClickListener {
                // The click only changes view model state. The label and arrows update through the
                // observers set up in setupBindings.
                viewModel.goPrev()
            }

            requireView().findViewById<ImageButton>(R.id.btnNextPeriod).setOnClickListener {
                viewModel.goNext()
            }

            // Обработчик смены вкладки
            requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The listener may get a null tab; then nothing is sent.
                    tab?.let { viewModel.changePeriod(it.position) }
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            // Показываем заголовок экрана
            (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.reports_title)
        }
    }

    private fun showReportTesting(view : View): Boolean {
        val testingFragment = ReportTestingFragment()
        // Shown on the child fragment manager under a fixed tag.
        testingFragment.show(childFragmentManager, "report_testing_fragment")
        return true
    }

    private fun setupBindings() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are not
        // doubled when the view is recreated.
        with(viewModel) {
            // Обновляем текст периода
            selectedPeriod.observe(viewLifecycleOwner) { period ->
                requireView().findViewById<TextView>(R.id.tvPeriod)?.text = period.title
            }

            // Обновляем доступность кнопок и прозрачность иконок
            CombinedLiveData(
                user.map { it?.isPremium == true }, selectedPeriod
            ) { isPremium, period -> Pair(isPremium ?: false, period) }.observe(viewLifecycleOwner) { (isPremium, period) ->
                // Кнопка "вперёд" доступна, если можно перейти к следующему периоду
                val next = requireView().findViewById<ImageButton>(R.id.btnNextPeriod)
                // Period may be null here. A null period leaves the forward arrow disabled, and
                // the previous arrow as well. A subscriber may also go on from the last full
                // period to the partial one; on the partial period the arrow is disabled.
                val canGoNext = period?.canGoForward == true || (isPremium && period?.canGoForwardToPartialReport == true)
                next?.isEnabled = canGoNext

                // Прозрачность иконки фона зависит от возможности перехода вперёд
                val nextIcon = requireView().findViewById<ImageView>(R.id.btnNextBackground)
                // The faded look follows the same flag as isEnabled. Example: canGoForward false,
                // canGoForwardToPartialReport true and a null user give isPremium false, so
                // canGoNext is false and the alpha is 0.5.
                nextIcon?.alpha = if (canGoNext) 1.0f else 0.5f
                requireView().findViewById<View>(R.id.tvNextLabel)?.alpha = if (canGoNext) 1.0f else 0.5f

                // Кнопка "назад" доступна только для корректного периода
                val prev = requireView().findViewById<ImageButton>(R.id.btnPrevPeriod)
                // Unlike the forward arrow, the back arrow ignores the premium flag and depends on
                // isValid alone.
                prev?.isEnabled = period?.isValid == true

                val prevIcon = requireView().findViewById<ImageView>(R.id.btnPrevBackground)
                prevIcon?.alpha = if (period?.isValid == true) 1.0f else 0.5f
                requireView().findViewById<View>(R.id.tvPrevLabel)?.alpha = if (period?.isValid == true) 1.0f else 0.5f
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReportsTabFragment()
    }
}
