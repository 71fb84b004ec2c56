/*
 * Shows a confirmation dialog with an optional title, an optional message and an optional contact
 * line whose text can be copied to the clipboard. The confirm button runs the optional onConfirm
 * callback and then closes the dialog. The secondary constructor passes an email as the text to
 * copy.
 */
package app.dialog2

import io.cyvenor.tada.rider.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import extensions.setGoneOrInvisible
import extensions.show
import app.ui.base.BaseDialog
import app.ui.binding.CsInfoBinding
import app.util.android.isNotBlankString
import app.util.showMessage
import com.jakewharton.rxbinding2.view.clicks

class CsInfoDialog(
    activityOrContext: Context,
    private val title: String?,
    private val message: CharSequence? = null,
    private val onConfirm: (() -> Unit)? = null,
    private val copyText: String?
): BaseDialog(activityOrContext) {
    /** The form the profile screen calls: the contact text to copy is the CS centre's email. */
    constructor(
        context: Context,
        title: String?,
        message: CharSequence?,
        email: String?
    ) : this(activityOrContext = context, title = title, message = message, copyText = email)

    /**
     * Inflated when the dialog is constructed, but only attached once onCreate calls
     * setContentView.
     */
    private val binding = CsInfoBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window spans the full width, and its height follows the content.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }.let { window?.setAttributes(it) }

        setContentView(binding.root)

        // 타이틀
        if(title != null) binding.titleText.text = title
        else binding.titleText.setGoneOrInvisible()

        // 메시지
        message?.also {
            // An empty message is hidden just like a null one.
            if(message.isEmpty()) binding.bodyText.setGoneOrInvisible()
            else {
                binding.bodyText.show()
                binding.bodyText.text = message
            }
        } ?: binding.bodyText.setGoneOrInvisible()

        // 상담센터
        if(copyText.isNotBlankString()) {
            // The contact group is shown only when isNotBlankString holds for copyText; otherwise
            // it is hidden.
            binding.csInfoGroup.show()
            binding.csInfoText.setText(copyText)
            binding.copyButton
                .clicks()
                .subscribe {
                    // Each click copies the same copyText that the dialog was built with.
                    copyText.also(::copyToClipboard)
                }
        } else binding.csInfoGroup.setGoneOrInvisible()

        // 확인 버튼
        binding.btnConfirm
            .clicks()
            .subscribe(onConfirmClicked())
    }

    /**
     * Puts the text on the clipboard under the label "csCenter", then reports this through
     * showMessage.
     */
    private fun copyToClipboard(message: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("csCenter", message))
        context.showMessage(context.getString(R.string.CopyToClipboard))
    }

    /**
     * Returns the function used as the confirm click consumer; onConfirm runs before
     * dismissDialog, so the caller acts while the dialog is still open.
     */
    private fun onConfirmClicked(): (Unit) -> Unit = {
        onConfirm?.invoke()
        dismissDialog()
    }
}
