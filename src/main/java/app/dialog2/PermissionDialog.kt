/*
 * Shows a card-style dialog with one confirm button whose label is the given title. Tapping the
 * button runs onConfirm, if any, and then closes the dialog.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import extensions.dpToPx
import app.ui.base.BaseDialog
import app.ui.binding.CardListItemBinding
import com.jakewharton.rxbinding2.view.clicks

class PermissionDialog(
    activityOrContext: Context,
    private val title: String?,
    private val onConfirm: (() -> Unit)?
) : BaseDialog(activityOrContext) {

  private val binding: CardListItemBinding by lazy(LazyThreadSafetyMode.NONE) {
    CardListItemBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.attributes?.apply {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.WRAP_CONTENT
      horizontalMargin = 15.dpToPx(context).toFloat()
    }.also { window?.attributes = it }
    setContentView(binding.root)

    // With a null title, the button keeps the label from its layout.
    title?.apply {
      binding.btnConfirmPermission.text = this
    }

    binding.btnConfirmPermission
        .clicks()
        .subscribe {
          // The callback runs before dismissDialog, so it runs while the dialog is still showing.
          onConfirm?.invoke()
          dismissDialog()
        }
  }
}
