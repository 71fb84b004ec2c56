/*
 * A booking confirmation dialog that shares the activity's delivery-order view model. Once its
 * view exists, it may swap the title for Cambodia and wires three click streams. Confirm saves the
 * selected location, closes the dialog, then tells the listener. Close and outside taps only
 * dismiss.
 */
package app.ui.dialog3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.fare.display.clicks
import app.ui.binding.CardItemBinding
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderViewModel

class ConfirmBookingDialogFragment : DialogFragment() {

    /**
     * Inflated on first access from onCreateView, so the same binding backs the root view and
     * every later lookup; unsynchronized lazy suffices because fragment callbacks run on the main
     * thread.
     */
    private val binding: CardItemBinding by lazy(LazyThreadSafetyMode.NONE) {
        CardItemBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the host activity, so the location saved here lands in the same instance the order
     * screen reads.
     */
    private val viewModel: CreateDeliveryOrderViewModel by activityViewModels()

    /**
     * Kept only in this field, not in arguments, so a recreated dialog has no listener until
     * setListener is called again.
     */
    private var listener: OnConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2131886518)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateCambodiaText()
        bindListeners()
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    private fun updateCambodiaText() {
        // Other regions keep the title from the layout.
        if (viewModel.region == Region.CAMBODIA) {
            binding.titleText.setText(getString(2131821110))
        }
    }

    private fun bindListeners() {

        binding.confirmBookButton.clicks()
                .subscribe { onConfirmBookClicked() }

        binding.popupCloseButton.clicks()
                .subscribe { onCloseClicked() }

        binding.parentLayout.clicks()
                .subscribe { onParentClicked() }
    }

    /**
     * The location is saved before dismissal and the listener call, so the listener already sees
     * it stored.
     */
    private fun onConfirmBookClicked() {
        viewModel.saveSelectedLocation()
        dismiss()
        listener?.onConfirmed()
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onParentClicked() {
        dismiss()
    }

    interface OnConfirmListener {
        fun onConfirmed()
    }

    companion object {
        fun newInstance() = ConfirmBookingDialogFragment()
    }
}
