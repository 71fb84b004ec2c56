/*
 * Shows a payment method as a styled label, using the single TextView from the inflated binding.
 * Text, text color, background and an optional leading icon are chosen by the PaymentMethod2
 * value. Text size and padding are read once in init from XML attributes, with dp defaults, and
 * then applied. Setting paymentType or studentFleet restyles the label at once, though
 * studentFleet only changes the corporate text. A null payment type is shown with the credit card
 * style.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import extensions.getDrawableCompat
import payment3.PaymentMethod2
import app.ui.binding.CustomPaymentIconBinding
import io.cyvenor.tada.rider.R
import kotlin.math.roundToInt

class CustomPaymentIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached to this layout on first access; the defaultTextColors initializer
     * below touches it, so inflation happens during construction.
     */
    private val binding by lazy { CustomPaymentIconBinding.inflate(LayoutInflater.from(context), this, true) }
    private var textSize: Float = 0F
    private var verticalPadding: Float = 0F
    private var horizontalPadding: Float = 0F
    /**
     * Captured before any restyle so the OCBC_PAO case can restore the label's colors as they were
     * in the layout.
     */
    private val defaultTextColors = binding.paymentLabel.textColors

    var paymentType: PaymentMethod2? = null
        set(value) {
            field = value
            // The setter restyles with the newly stored value and the current studentFleet.
            applyPaymentStyle(paymentType, studentFleet)
        }
    var studentFleet: Boolean = false
        set(value) {
            field = value
            // Only the CORPORATE and CORPORATE_CARD cases read this flag.
            applyPaymentStyle(paymentType, studentFleet)
        }

    init {
        // When attrs is null, textSize and both paddings stay 0F.
        attrs?.let {
            // Styleable index 0 is text size (default 16dp), index 1 is horizontal padding
            // (default 8dp) and index 2 is vertical padding (default 3dp).
            val typedArray = context.obtainStyledAttributes(it, R.styleable.customPaymentIcon)
            textSize = typedArray.getDimension(0, dpToPx(16))
            verticalPadding = typedArray.getDimension(2, dpToPx(3))
            horizontalPadding = typedArray.getDimension(1, dpToPx(8))
            typedArray.recycle()
        }

        applyTextStyle()
    }


    /**
     * Converts dp to pixels with the screen density, so 16dp at density 2.0 gives 32F.
     */
    private fun dpToPx(sizeInDp: Int): Float = sizeInDp * resources.displayMetrics.density


    private fun applyTextStyle() {
        // textSize is already in pixels, since getDimension and dpToPx both return pixels, so the
        // unit must be PX and not SP.
        binding.paymentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // Pixel values are rounded, so 7.5F becomes 8.
        binding.paymentLabel.setPadding(
            horizontalPadding.roundToInt(),
            verticalPadding.roundToInt(),
            horizontalPadding.roundToInt(),
            verticalPadding.roundToInt()
        )
        applyPaymentStyle(paymentType, studentFleet)
    }

    /**
     * Only CASH, CREDITCARD, PAO and NETSQR labels are shown in capitals.
     */
    private fun isAllCapsType(paymentType: PaymentMethod2?) = paymentType in
            listOf(PaymentMethod2.CASH, PaymentMethod2.CREDITCARD, PaymentMethod2.PAO, PaymentMethod2.NETSQR)

    private fun applyPaymentStyle(paymentType: PaymentMethod2?, studentFleet: Boolean) {
        binding.paymentLabel.isAllCaps = isAllCapsType(paymentType)
        // Removes any icon left by an earlier style; only OCBC_PAO sets one again.
        binding.paymentLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        when (paymentType) {

            PaymentMethod2.CASH -> {
                binding.paymentLabel.text = context.getString(R.string.cash)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_cash)
            }

            // A null type falls into the credit card style.
            null, PaymentMethod2.CREDITCARD -> {
                binding.paymentLabel.text = context.getString(R.string.credit_card_toggle)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_credit_card)
            }

            // No text color is set in this case; the spans below color the text instead.
            PaymentMethod2.PAO, PaymentMethod2.NETSQR -> {
                val wallet = SpannableString(context.getString(R.string.payment_wallet))
                // The first span colors the whole string, then the second span recolors only the
                // character at index 1.
                wallet.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.grab_payment_1)), 0, wallet.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                wallet.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.grab_payment_2)), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.paymentLabel.text = wallet
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_pao)
            }

            PaymentMethod2.CORPORATE, PaymentMethod2.CORPORATE_CARD -> {
                // studentFleet only picks the label text; the colors and background stay the same
                // either way.
                binding.paymentLabel.text = context.getString(if (studentFleet) R.string.student else R.string.corporate)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_corporate)
            }

            PaymentMethod2.TADAPAY -> {
                binding.paymentLabel.text = context.getString(R.string.tadapay)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_tadapay)
            }

            PaymentMethod2.WINGPAY -> {
                binding.paymentLabel.text = context.getString(R.string.wingpay)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_wingpay)
            }

            PaymentMethod2.CMCB -> {
                binding.paymentLabel.text = context.getString(R.string.cmcb_onereceipt)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_cmcb)
            }

            PaymentMethod2.MOMOPAY_POST -> {
                binding.paymentLabel.text = context.getString(R.string.momo_pay)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_momo)
            }

            PaymentMethod2.PIPAY, PaymentMethod2.PIPAY_POST -> {
                binding.paymentLabel.text = context.getString(R.string.phnom_pencash)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_pipay)
            }

            PaymentMethod2.ABA_PAY -> {
                binding.paymentLabel.text = context.getString(R.string.aba_pay)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_eaba)
            }

            PaymentMethod2.OCBC_PAO -> {
                // The icon is drawn at its intrinsic size to the left of the text.
                binding.paymentLabel.setCompoundDrawablesWithIntrinsicBounds(context.getDrawableCompat(R.drawable.ic_ocbc_payment), null, null, null)
                binding.paymentLabel.text = context.getString(R.string.pay_by_ocbc)
                // Restores the color state list captured at construction instead of a fixed color.
                binding.paymentLabel.setTextColor(defaultTextColors)
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_ocbc_payment)
            }

            PaymentMethod2.ALIPAY, PaymentMethod2.ALIPAY_POST -> {
                binding.paymentLabel.text = context.getString(R.string.alipay)
                binding.paymentLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.paymentLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_aliapy)
            }
        }
    }
}
