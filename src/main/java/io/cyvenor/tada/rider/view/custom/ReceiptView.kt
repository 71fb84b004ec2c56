/*
 * Builds a fare breakdown from either a ride receipt or a delivery receipt. Each receipt becomes
 * rows of label and amount in rowContainer, plus summary texts. Setting rideReceipt clears the
 * rows and shows either the normal or the error-payment group, chosen by pay status. It then hands
 * off to populateErrorPayment or populateNormalPayment, and both of these append rows through
 * addRow. setPaperView stores isPaper, which only populateNormalPayment reads when it writes the
 * net price. So setPaperView has to run before the ride receipt is set if it should affect that
 * text.
 */
package io.cyvenor.tada.rider.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ReceiptViewBinding
import extensions.dpToPx
import app.fare.display.getRideOptionName
import extensions.setGoneOrInvisible
import extensions.show
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import app.overlay.FareLabelView
import app.overlay.RideReceiptModel
import app.pricing.PriceFormatter
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.formatAmount
import app.overlay.DeliveryReceiptModel
import currency.Currency
import util.orDefault
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ReceiptView(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
): ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * The first access inflates the layout and attaches it to this view, which happens in init
     * when the background is set. Every later access reuses the same binding.
     */
    private val binding: ReceiptViewBinding by lazy { inflateBinding() }

    /**
     * This is read only when the normal net price is written. Changing it does not redraw a
     * receipt that is already shown.
     */
    private var isPaper: Boolean = true

    // The setter as callers name it; the JVM name keeps it apart from rideReceipt's own.
    @JvmName("applyRideReceipt")
    fun setRideReceipt(receipt: RideReceiptModel?) {
        // Assigning the property runs its setter, so both entry points render the same way.
        rideReceipt = receipt
    }

    /**
     * Setting null stores null, but the apply block is skipped, so the previously rendered rows
     * and texts stay on screen.
     */
    var rideReceipt: RideReceiptModel? = null
        set(value) {
            field = value
            value?.apply {
                val (ride, priceFormatter) = this.ride to this.priceFormatter

                // The rows are cleared first so that setting a second receipt does not stack its
                // rows under the first one's.
                binding.rowContainer.removeAllViews()

                // This row is added before any branch runs, so a positive cancellation fee is
                // listed first on both paths. A fee of 0 adds no row.
                ride.riderCancellationFee
                        .takeIf { it > 0 }
                        ?.let { addRow(context.getString(R.string.cancellation_fee_errror), priceFormatter.format(it, ride.currency)) }

                // A null pay status counts as no error and takes the normal path.
                val isErrorPayment = ride.payStatus?.isErrorPayment() ?: false
                with(binding) {
                    // The two groups are set as opposites, so exactly one of them is visible.
                    normalViewGroup.visibility = if (isErrorPayment) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    errorPaymentViewGroup.visibility = if (isErrorPayment) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                if (isErrorPayment) {
                    populateErrorPayment(priceFormatter, ride)
                } else {
                    populateNormalPayment(priceFormatter, ride)
                }
            }
        }

    /**
     * Shows a delivery's receipt: one delivery-cost row, and the same amount as the net price.
     * The receiver's price is shown in KHR when it names no currency.
     */
    fun setDeliveryReceipt(receipt: DeliveryReceiptModel) {
        val price = receipt.delivery.pricePromptPayOnFinishForReceiver
        // A price with no currency is formatted as KHR, and the same string feeds both the row and
        // the net price.
        val fare = receipt.priceFormatter.formatPrice(price.value, price.currency.orDefault(Currency.KHR)).toString()
        binding.rowContainer.removeAllViews()
        // The visibilities are set here as well, because an earlier error-payment ride receipt may
        // have left the error group showing.
        binding.normalViewGroup.visibility = View.VISIBLE
        binding.errorPaymentViewGroup.visibility = View.GONE
        addRow(context.getString(R.string.prompt_delivery_cost), fare)
        binding.netPriceText.text = fare
    }

    @SuppressLint("SetTextI18n")
    private fun populateErrorPayment(priceFormatter: PriceFormatter, ride: RideModel) {
        // A full payment error lists the whole fare breakdown. A partial one skips it and lists
        // only the unpaid additional fares below.
        if (ride.payStatus != PayStatus.PARTIAL_ERROR_PAYMENT) {
            // fare price
            addRow(context.getString(R.string.fare_label),
                    priceFormatter.format(if (ride.region?.isRiderSystemFeeVisible() == true) {
                        // When the region shows the system fee, it is taken out of the fare and
                        // later gets its own row. For example, fare 10000 and fee 500 give a fare
                        // row of 9500 plus a 500 fee row. A null region counts as false, so the
                        // full fare is shown.
                        ride.rideFare - ride.riderSystemFee
                    } else {
                        ride.rideFare
                    }, ride.currency))

            // options price
            ride.options
                    ?.filter { it.price > 0 }
                    ?.forEach {
                        addRow(it.getRideOptionName(context), priceFormatter.format(it.price, ride.currency))
                    }

            // discount price
            ride.discount
                    .takeIf { it > 0 }
                    ?.let { addRow(context.getString(R.string.discount), priceFormatter.format(-it, ride.currency)) }

            // rider transaction fee
            ride.riderSystemFee
                    .takeIf { ride.region?.isRiderSystemFeeVisible() == true && it > 0 }
                    ?.let { addRow(context.getString(R.string.rider_system_fee), priceFormatter.format(it, ride.currency)) }

            // reservation fee
            ride.reservationFee
                    .takeIf { it > 0 }
                    ?.let { addRow(context.getString(R.string.cancel_label), priceFormatter.format(it, ride.currency)) }
        }

        // partial error payment
        if (ride.payStatus == PayStatus.PARTIAL_ERROR_PAYMENT) {
            // additional fares
            ride.unpaidAdditionalFares
                    ?.filter { it.price > 0 }
                    ?.forEach {
                        addRow(it.type.nameText(context, ride.region), priceFormatter.format(it.price, ride.currency))
                    }

            // A null unpaid amount or fee sets null text, which leaves that field empty.
            binding.amountText.text = ride.unpaidAmount?.let { priceFormatter.formatAmount(it, ride.currency) }
            binding.feeText.text = ride.unpaidApplicationFee?.let { priceFormatter.format(it, ride.currency) }
            binding.totalText.text = priceFormatter.formatAmount(ride.unpaidTotal, ride.currency)
        } else { // error payment
            // additional fares
            ride.additionalFares
                    ?.filter { it.price > 0 }
                    ?.forEach {
                        addRow(it.type.nameText(context, ride.region), priceFormatter.format(it.price, ride.currency))
                    }

            // For a full error, the amount, fee and total come from netPriceForApplicationFee,
            // riderApplicationFee and netPrice.
            binding.amountText.text = priceFormatter.formatAmount(ride.netPriceForApplicationFee, ride.currency)
            binding.feeText.text = priceFormatter.format(ride.riderApplicationFee, ride.currency)
            binding.totalText.text = priceFormatter.formatAmount(ride.netPrice, ride.currency)
        }
    }

    /**
     * The rows run fare, options, additional fares, discount, system fee, application fee, then
     * reservation fee. Unlike the error path, additional fares come before the discount and the
     * application fee gets its own row.
     */
    @SuppressLint("SetTextI18n")
    private fun populateNormalPayment(priceFormatter: PriceFormatter, ride: RideModel) {
        // fare price
        addRow(context.getString(R.string.fare_label),
                priceFormatter.format(if (ride.region?.isRiderSystemFeeVisible() == true) {
                    ride.rideFare - ride.riderSystemFee
                } else {
                    ride.rideFare
                }, ride.currency))

        // options price
        ride.options
                ?.filter { it.price > 0 }
                ?.forEach {
                    addRow(it.getRideOptionName(context), priceFormatter.format(it.price, ride.currency))
                }

        // additional fares
        ride.additionalFares
                ?.filter { it.price > 0 }
                ?.forEach {
                    addRow(it.type.nameText(context, ride.region), priceFormatter.format(it.price, ride.currency))
                }

        // discount price
        ride.discount
                .takeIf { it > 0 }
                ?.let { addRow(context.getString(R.string.discount), priceFormatter.format(-it, ride.currency)) }

        // rider transaction fee
        ride.riderSystemFee
                .takeIf { ride.region?.isRiderSystemFeeVisible() == true && it > 0 }
                ?.let { addRow(context.getString(R.string.rider_system_fee), priceFormatter.format(it, ride.currency)) }

        // rider application fee
        ride.riderApplicationFee
                .takeIf { it > 0 }
                ?.let { addRow(context.getString(R.string.fare_rapb_fee_label), priceFormatter.format(it, ride.currency)) }

        // reservation fee
        ride.reservationFee
                .takeIf { it > 0 }
                ?.let { addRow(context.getString(R.string.cancel_label), priceFormatter.format(it, ride.currency)) }

        // net price
        with(binding.netPriceText) {
            // Off paper, the raw netPrice goes through toString rather than priceFormatter. It is
            // bolded at 20dp and followed by a space and the currency's display code.
            if (!isPaper) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                this.text = SpannableStringBuilder(ride.netPrice.toString()).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.append(" ${ride.currency.getDisplayCode()}")
            } else {
                this.text = priceFormatter.formatAmount(ride.netPrice, ride.currency)
                // On paper, the formatted amount is shown and the whole text is made bold through
                // its typeface.
                setTypeface(typeface, Typeface.BOLD)
            }
        }
    }

    /**
     * Rows appear in the order of the calls, since each one is appended to the end of
     * rowContainer.
     */
    private fun addRow(label: String, fare: String) {
        with(binding.rowContainer) {
            addView(FareLabelView(this@ReceiptView.context).apply {
                this.label = label
                this.fare = fare
            })
        }
    }

    /**
     * This is the two-argument constructor used for XML inflation, and it passes a defStyle of 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)

    init {
        // These defaults apply when no attributes are given. getDimension returns pixels, and
        // those are used as-is for the guidelines.
        var hMarginDp: Float = resources.getDimension(R.dimen.common_spacing_medium)
        var vMarginDp: Float = resources.getDimension(R.dimen.common_spacing_medium)
        var backgroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_if_rectangle_bottom)

        attributeSet?.apply {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ReceiptView)
            // attribute indices: 2 = horizontal margin, 1 = vertical margin, 0 = background
            hMarginDp = typedArray.getDimension(2, hMarginDp)
            vMarginDp = typedArray.getDimension(1, vMarginDp)
            // The default background is replaced only when the attribute resolves to a drawable.
            typedArray.getDrawable(0)?.let { backgroundDrawable = it }
            // The typed array must be recycled after the reads and before it is dropped.
            typedArray.recycle()
        }

        binding.receiptBackground.background = backgroundDrawable

        // The layout params are assigned back so that the changed guideBegin is applied to the
        // guideline.
        with(binding.startGuideline.layoutParams as LayoutParams) {
            guideBegin = hMarginDp.toInt()
            binding.startGuideline.layoutParams = this
        }

        with(binding.endGuideline.layoutParams as LayoutParams) {
            // The same margin is used at both ends, so the rows are inset evenly.
            guideEnd = hMarginDp.toInt()
            binding.endGuideline.layoutParams = this
        }
    }

    /**
     * Paper mode only shows the header again. Non-paper mode also swaps in a white background,
     * 24dp guidelines and a dark title color. Switching back to paper restores none of those.
     */
    fun setPaperView(paperView: Boolean) {
        isPaper = paperView
        if (paperView) {
            binding.receiptHeader.show()
        } else {
            binding.receiptHeader.setGoneOrInvisible()
            binding.receiptBackground.background = ContextCompat.getDrawable(context, R.color.uiWhite)
            binding.startGuideline.setGuidelineBegin(24.dpToPx(context))
            binding.endGuideline.setGuidelineEnd(24.dpToPx(context))
            binding.receiptTitle.setTextColor(ContextCompat.getColor(context, R.color.uiDarkBluegrey))
        }
    }

    private val sendRelay = PublishSubject.create<String>()

    /** The email addresses the receipt is asked to be sent to. */
    fun sendClicks(): Observable<String> = sendRelay

    private fun inflateBinding(): ReceiptViewBinding {
        return ReceiptViewBinding.inflate(LayoutInflater.from(context), this, true)
    }


}

// The label view's texts as this receipt sets them, and the currency's code as it is shown
// after a plain amount.
private var FareLabelView.label: String?
    get() = getLabel()
    set(value) = setLabel(value)

private var FareLabelView.fare: String?
    get() = getFare()
    set(value) = setFare(value)

private fun app.locale.Currency2.getDisplayCode(): String = code()
