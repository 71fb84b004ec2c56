package cod

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.cyvenor.tada.rider.R

/**
 * Shown while the driver is asked to confirm the rider's change of destination; the ride map
 * closes it when the driver answers.
 */
class CodConfirmDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cod_confirm_requested_title)
            .setMessage(R.string.cod_confirm_requested_message)
            .create()
    }
}
