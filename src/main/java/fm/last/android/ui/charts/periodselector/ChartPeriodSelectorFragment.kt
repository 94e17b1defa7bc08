/*
 * Shows chart periods in a bottom sheet and reports the user's choice. newInstance stores isPro in
 * the arguments, and onViewCreated reads it to pick either every period or only the free ones.
 * That list goes into a ChartPeriodAdapter, and the sheet is forced open. A row tap travels from
 * the adapter's onItemClick to onChartPeriodSelected, which informs listener and then closes the
 * dialog. listener is a plain field, not an argument, so the caller must set it on this instance.
 */
package fm.last.android.ui.charts.periodselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fm.last.android.R
import fm.last.android.databinding.FragmentChartPeriodSelectorBinding
import fm.last.android.databinding.ItemChartPeriodBinding
import fm.last.android.ui.adapter.ViewBindingViewHolder
import fm.last.android.ui.charts.models.ChartPeriod
import fm.last.android.ui.foundation.BaseAdapter
import fm.last.android.utils.extensions.args

/**
 * Dialog to select a charts summary time period.
 */
class ChartPeriodSelectorFragment : BottomSheetDialogFragment() {
    private val binding: FragmentChartPeriodSelectorBinding by viewBinding(FragmentChartPeriodSelectorBinding::bind)

    /**
     * This is filled only from the arguments bundle that newInstance writes.
     */
    private val isPro: Boolean by args()

    /**
     * When this is null, a selection is silently dropped, but the sheet still dismisses.
     */
    var listener: Listener? = null

    interface Listener {
        fun onPeriodSelected(period: ChartPeriod)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chart_period_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pro users get all eight values, CANCEL included; others get the five free periods.
        val items = if (isPro) ChartPeriod.values().toList() else ChartPeriod.getFreePeriods()
        val adapter = ChartPeriodAdapter(this::onChartPeriodSelected).apply {
            this.items = items
        }
        binding.periodList.adapter = adapter
        // The dialog is cast with a safe call, so the expand step is skipped if it is not a
        // BottomSheetDialog. Otherwise the sheet opens fully expanded instead of at its default
        // height.
        val bottomSheet = dialog as? BottomSheetDialog
        bottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Choosing CANCEL is forwarded to the listener like any other period before the dialog closes.
     */
    private fun onChartPeriodSelected(chartPeriod: ChartPeriod, position: Int) {
        listener?.onPeriodSelected(chartPeriod)
        dismiss()
    }

    class ChartPeriodViewHolder(binding: ItemChartPeriodBinding) :
        ViewBindingViewHolder<ChartPeriod, ItemChartPeriodBinding>(binding) {
        override fun configure(item: ChartPeriod) {
            binding.root.apply {
                // Rows use the static titleRes, not periodTitle, so the list shows no dates.
                text = context.getString(item.titleRes)
            }
        }
    }

    /**
     * Each row's view holder wraps a freshly inflated ItemChartPeriodBinding. The click callback
     * receives the item and its position.
     */
    class ChartPeriodAdapter(onItemClickListener: (ChartPeriod, Int) -> Unit) :
        BaseAdapter<ChartPeriod, ChartPeriodViewHolder>(
            onCreateVH = { layoutInflater, parent ->
                ItemChartPeriodBinding
                    .inflate(layoutInflater, parent, false)
                    .let(::ChartPeriodViewHolder)
            },
            onItemClick = onItemClickListener)

    companion object {
        // Callers should create the fragment here so that isPro is present in its arguments.
        fun newInstance(isPro: Boolean): ChartPeriodSelectorFragment {
            return ChartPeriodSelectorFragment().apply {
                arguments = bundleOf("isPro" to isPro)
            }
        }
    }
}
