package app.ui.dialog3

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.cyvenor.tada.rider.R

/**
 * Asks before leaving a delivery order whose recipients are already entered. Leaving calls the
 * listener; staying only closes the dialog.
 */
class ConfirmOrderDialog : DialogFragment() {

    /**
     * Not kept across recreation; the host sets it again when the dialog is attached.
     */
    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delivery_order_leave_title)
            .setMessage(R.string.delivery_order_leave_message)
            .setPositiveButton(R.string.delivery_order_leave_confirm) { _, _ -> listener?.invoke() }
            .setNegativeButton(R.string.delivery_order_leave_cancel, null)
            .create()

    companion object {
        fun newInstance() = ConfirmOrderDialog()
    }
}
