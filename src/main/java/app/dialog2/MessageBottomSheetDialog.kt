/*
 * Bottom-sheet fragment that shows a title and a message with a confirm button that closes it.
 * newInstance puts both strings in the arguments, and onCreateView reads them back into fields,
 * then binds the texts and the button. The read must come before bindTexts, since bindTexts reads
 * those lateinit fields.
 */
package app.dialog2

import io.cyvenor.tada.rider.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.fare.display.clicks
import app.ui.binding.DialogActionsBinding

class MessageBottomSheetDialog : BottomSheetDialogFragment() {

    companion object Factory {
        fun newInstance(title: String, message: String): MessageBottomSheetDialog = MessageBottomSheetDialog().apply {
            this.arguments = Bundle().apply {
                putString("TITLE", title)
                putString("MESSAGE", message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the fragment builds its dialog.
        setStyle(STYLE_NO_TITLE, R.style.TadaBottomSheetDialogTheme)
    }

    private lateinit var binding: DialogActionsBinding

    private lateinit var title: String
    private lateinit var message: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent container, using the fragment's context.
        binding = DialogActionsBinding.inflate(LayoutInflater.from(context))
        readArguments()
        bindTexts()
        bindConfirmButton()
        return binding.root
    }

    private fun readArguments() {
        // A missing argument becomes an empty string, so both lateinit fields are always set
        // before bindTexts reads them.
        this.title = arguments?.getString("TITLE") ?: ""
        this.message = arguments?.getString("MESSAGE") ?: ""
    }

    private fun bindConfirmButton() {
        // Every confirm click closes the sheet.
        binding.confirm.clicks().subscribe {
            dismiss()
        }
    }

    private fun bindTexts() {
        binding.titleText.text = title
        binding.messageText.text = message
    }
}
