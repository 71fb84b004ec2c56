/*
 * Shows a pickup location string in a dialog with one confirm button that only closes it. The text
 * is set once during onCreate, and no result is passed back to the caller.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import extensions.dpToPx
import extensions.setOnSafeClickListener
import app.ui.base.BaseDialog
import app.ui.binding.PrimaryButtonBinding2

class PickupLocationDialog(
  activityOrContext: Context,
  private var pickupLocationString: String
) : BaseDialog(activityOrContext) {

  private val binding: PrimaryButtonBinding2 by lazy(LazyThreadSafetyMode.NONE) {
    PrimaryButtonBinding2.inflate(layoutInflater)
  }
  /**
   * Kept from the constructor for the dp conversion of the side margin.
   */
  private val context: Context = activityOrContext

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    window?.attributes?.apply {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.WRAP_CONTENT
      horizontalMargin = 16.dpToPx(context).toFloat()
    }.also { window?.attributes = it }
    showPickupLocation()
    bindConfirmButton()
  }

  private fun bindConfirmButton() {
    // Confirming only dismisses the dialog. No callback is taken, so any follow-up must be handled
    // by whoever shows it.
    binding.confirm.setOnSafeClickListener {
      dismissDialog()
    }
  }

  private fun showPickupLocation() {
    binding.apply {
      valueText.text = pickupLocationString
    }
  }
}
