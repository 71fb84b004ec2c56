/*
 * Shows a full-screen confirmation with a title, an optional message, and either one OK button or
 * a positive/negative pair, chosen by singleButton in onCreate. Every button runs its optional
 * callback first and then closes the dialog through dismissDialog.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import extensions.setGoneOrInvisible
import app.fare.display.setGoneOrInvisibleArray
import extensions.show
import app.fare.display.showAllArray
import app.ui.base.BaseDialog
import app.ui.binding.GuidelineButtonsBinding
import com.jakewharton.rxbinding2.view.clicks

class ConfirmationDialog(
    activityOrContext: Context,
    private val titleDialog: String,
    private val message: String? = null,
    private val negativeText: String? = null,
    private val negativeAction: (() -> Unit)? = null,
    private val positiveText: String? = null,
    private val positiveAction: (() -> Unit)? = null,
    private val okText: String? = null,
    private val singleButton: Boolean = false
) : BaseDialog(activityOrContext, android.R.style.Theme_NoTitleBar_Fullscreen) {

  /**
   * Inflated on first access in onCreate. NONE skips locking, so that first access should come
   * from one thread only.
   */
  private val binding: GuidelineButtonsBinding by lazy(LazyThreadSafetyMode.NONE) {
    GuidelineButtonsBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The edited attributes are assigned back so that the window applies the full-screen size.
    // Changing the returned object in place does not notify the window.
    window?.attributes?.apply {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.MATCH_PARENT
    }.also { window?.attributes = it }
    setContentView(binding.root)

    binding.messageText.text = titleDialog
    // A null message leaves tvMessage as the layout defines it. An empty one hides the view, and
    // any other text shows it.
    message?.apply {
      if (this.isNotEmpty() != true) {
        binding.tvMessage.setGoneOrInvisible()
      } else {
        binding.tvMessage.show()
        binding.tvMessage.text = this
      }
    }

    if (singleButton) {
      arrayOf(binding.btnPositive, binding.btnNegative).setGoneOrInvisibleArray()
      binding.btnOk.show()
      // The lone button becomes the only way out, since back presses and outside touches no longer
      // close the dialog.
      setCancelable(false)
      okText?.also { binding.btnOk.text = it }
      binding.btnOk.clicks()
          .subscribe {
            positiveAction?.invoke()
            dismissDialog()
          }
    } else {
      // Cancelability is not changed in this branch, so back presses follow the dialog's default.
      arrayOf(binding.btnPositive, binding.btnNegative).showAllArray()
      binding.btnOk.setGoneOrInvisible()
      positiveText?.also { binding.btnPositive.text = it }
      binding.btnPositive.clicks()
          .subscribe {
            positiveAction?.invoke()
            dismissDialog()
          }
      negativeText?.also { binding.btnNegative.text = it }
      binding.btnNegative.clicks()
          .subscribe {
            negativeAction?.invoke()
            dismissDialog()
          }
    }
  }
}
