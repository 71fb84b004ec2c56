/*
 * Builds an alert dialog from the title and message stored in the fragment's arguments, so a
 * fragment the system recreates shows the same text.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** A title and a message with one button that closes it. */
class InfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was made without arguments, as when newInstance is bypassed.
        val args = requireArguments()
        // The OK button has no listener; pressing it just closes the dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(EXTRA_TITLE))
            .setMessage(args.getString(EXTRA_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        /**
         * Keys carry the class name so they stay distinct within the bundle.
         */
        private const val EXTRA_TITLE = "InfoDialogFragment/EXTRA_TITLE"
        private const val EXTRA_MESSAGE = "InfoDialogFragment/EXTRA_MESSAGE"

        fun newInstance(title: String, message: String) = InfoDialogFragment().apply {
            arguments = bundleOf(EXTRA_TITLE to title, EXTRA_MESSAGE to message)
        }
    }
}
