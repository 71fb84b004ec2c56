package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import io.cyvenor.tada.rider.R

/**
 * Asks the rider to turn live-location sharing on, or off while it is shared, and hands the choice
 * to onResult. The callback is held only by this instance, so a dialog restored by the system
 * closes without a result.
 */
class LiveLocationConsentDialog : DialogFragment() {

    private var onResult: ((Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val shared = requireArguments().getBoolean(EXTRA_SHARED)
        return AlertDialog.Builder(requireContext())
            .setTitle(if (shared) R.string.live_location_consent_stop_title else R.string.live_location_consent_start_title)
            .setMessage(if (shared) R.string.live_location_consent_stop_message else R.string.live_location_consent_start_message)
            .setPositiveButton(if (shared) R.string.live_location_consent_stop else R.string.live_location_consent_start) { _, _ ->
                onResult?.invoke(!shared)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val EXTRA_SHARED = "LiveLocationConsentDialog/EXTRA_SHARED"

        fun newInstance(isShared: Boolean, onResult: (Boolean) -> Unit) = LiveLocationConsentDialog().apply {
            arguments = bundleOf(EXTRA_SHARED to isShared)
            this.onResult = onResult
        }
    }
}
