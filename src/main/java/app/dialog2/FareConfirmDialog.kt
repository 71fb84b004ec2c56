/*
 * Shows a full-width dialog with the quoted fare, a heading chosen by showEditTitle and the
 * upper-cased payment method label. Taps on the confirm button arrive through an RxBinding click
 * stream. Each tap runs the optional onConfirm callback and then dismisses the dialog.
 */
package app.dialog2

import io.cyvenor.tada.rider.R
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.fare.display.dismissDialog
import extensions.dpToPx
import app.fare.display.getPaymentMethodName
import payment3.PaymentMethod2
import app.ui.base.BaseDialog
import app.ui.binding.FareConfirmBinding
import com.jakewharton.rxbinding2.view.clicks

// The payment method's label, as this dialog asks for it
private fun PaymentMethod2.getPaymentMethodName(context: Context) = getPaymentMethodName(this, context)

/**
 * Fare confirmation dialog
 *
 * Shows the fare and the payment method and lets the user confirm them.
 */
class FareConfirmDialog(
  activityOrContext: Context,
  private val fare: String,         // Quoted fare amount
  private val paymentMethod: PaymentMethod2,
  private val showEditTitle: Boolean,
  private val onConfirm: (() -> Unit)? = null
) : BaseDialog(activityOrContext) {

  val binding: FareConfirmBinding by lazy(LazyThreadSafetyMode.NONE) { FareConfirmBinding.inflate(layoutInflater) }

  /**
   * Called when the user confirms the fare
   */
  private fun onConfirmed(view : Unit) {
    // When onConfirm is null, the Elvis operator yields Unit and the dialog is still dismissed.
    onConfirm?.invoke() ?: Unit
    dismissDialog()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val attributes = window?.attributes
    attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
    attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    // The 15 dp margin is divided by the screen width in pixels, giving a fraction. For example,
    // at density 3 on a 1080 px wide screen it is 45 / 1080 ≈ 0.042.
    attributes?.horizontalMargin = 15.dpToPx(context).toFloat() / context.resources.displayMetrics.widthPixels
    window?.attributes = attributes
    setContentView(binding.root)

    binding.confirmButton.clicks()
      .subscribe(::onConfirmed)

    // valueText holds the heading and titleText holds the fare amount.
    binding.valueText.text = context.getString(if(showEditTitle) R.string.edit_fare_title else R.string.dialog_fare_title)

    binding.titleText.text = fare

    // CREDITCARD uses a fixed string resource, and every other method takes its name from
    // getPaymentMethodName.
    binding.detailText.text = when(paymentMethod)  {
      PaymentMethod2.CREDITCARD -> context.getString(R.string.credit_card_pay).uppercase()
      else -> paymentMethod.getPaymentMethodName(context).uppercase()
    }
  }
}
