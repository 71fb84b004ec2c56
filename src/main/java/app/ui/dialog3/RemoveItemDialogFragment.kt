/*
 * A confirmation dialog for removing one parcel entry from the delivery order being built. The
 * position comes in through arguments set by newInstance. Confirming asks the activity-scoped view
 * model to update parcel info for that position and dismisses at once. The listener hears of the
 * removal only when the view model runs the callback. Other taps just dismiss.
 */
package app.ui.dialog3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.fare.display.clicks
import app.ui.binding.RemoveItemBinding
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderViewModel

class RemoveItemDialogFragment : DialogFragment() {

    private val binding: RemoveItemBinding by lazy(LazyThreadSafetyMode.NONE) {
        RemoveItemBinding.inflate(layoutInflater)
    }

    /**
     * Shared with the host activity, so the parcel update changes the order screen's own state.
     */
    private val viewModel: CreateDeliveryOrderViewModel by activityViewModels()
    private var listener: OnRemoveListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2131886518)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindListeners()
    }

    fun setListener(listener: OnRemoveListener?) {
        this.listener = listener
    }

    private fun bindListeners() {

        binding.removeButton.clicks()
                .subscribe { onRemoveConfirmed() }

        binding.dismissButton.clicks()
                .subscribe { onDismissClicked() }

        binding.backgroundLayout.clicks()
                .subscribe { onBackgroundClicked() }
    }

    /**
     * If arguments are null, nothing is updated; a missing key reads as position 0. The dialog
     * dismisses right away, without waiting for the callback.
     */
    private fun onRemoveConfirmed() {
        arguments?.let {
            it.getInt(ARG_REMOVE_POSITION)
        }?.let {
            viewModel.updateParcelInfo(it) {
                notifyRemoved()
            }
        }
        dismiss()
    }

    /**
     * Runs only from the view model's callback; with no listener set, the removal still happens
     * silently.
     */
    private fun notifyRemoved() {
        listener?.onRemove()
    }

    private fun onDismissClicked() {
        dismiss()
    }

    private fun onBackgroundClicked() {
        dismiss()
    }

    interface OnRemoveListener {
        fun onRemove()
    }

    companion object {
        private const val ARG_REMOVE_POSITION = "ARG_REMOVE_POSITION"

        /**
         * The position goes into arguments so it survives fragment recreation, unlike the
         * listener.
         */
        fun newInstance(remove: Int) = RemoveItemDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt(ARG_REMOVE_POSITION, remove)
                    }
                }
    }
}
