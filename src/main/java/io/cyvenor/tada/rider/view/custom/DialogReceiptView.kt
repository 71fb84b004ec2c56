/*
 * Builds a fare receipt as a stack of label and amount rows for either a delivery or a ride.
 * Assigning deliveryReceipt or rideReceipt clears the rows and rebuilds them. Either one replaces
 * what the other showed. The layout is inflated lazily into this view. On a ride receipt, the
 * cancellation-fee row can carry a pay icon whose taps are sent out through observeClicks. That
 * icon appears only if observeClicks was called before rideReceipt is assigned.
 */
package io.cyvenor.tada.rider.view.custom

import io.reactivex.subjects.PublishSubject
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import binding.DialogReceiptViewBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DialogReceiptMetaData
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import currency.Currency
import app.overlay.DeliveryReceiptModel
import app.overlay.FareRowView
import app.overlay.RideReceiptModel
import io.reactivex.Observable
import app.fare.display.getRideOptionName
import util.orDefault

class DialogReceiptView : ConstraintLayout {
    /**
     * Inflated and attached to this view on first access, which in practice is the first non-null
     * receipt assignment.
     */
    private val binding by lazy { inflateBinding() }
    /**
     * Hot relay: ids emitted while nobody is subscribed are dropped.
     */
    private val clickRelay = PublishSubject.create<String>()
    /**
     * Shows a single row holding the amount the receiver pays on finish, which also becomes the
     * total. A missing currency falls back to KHR. Assigning null keeps the rows already shown.
     */
    var deliveryReceipt: DeliveryReceiptModel? = null
        set(value) = field.let { 
            field = value
            if (value == null) return@let
            val delivery = value.delivery
            val priceFormatter = value.priceFormatter
            val price = delivery.pricePromptPayOnFinishForReceiver
            val fare = priceFormatter.formatPrice(price.value, price.currency.orDefault(Currency.KHR)).toString()
            // Fare receipt
            binding.fareLayout.removeAllViews()
            binding.totalFareText.text = fare
            addReceiptRow(context.getString(R.string.prompt_delivery_cost), fare)
        }

    /**
     * Rows are appended in a fixed order: ride cost, options, additional fares, discount,
     * application fee, reservation fee, cancellation fee. Every row after ride cost appears only
     * for a positive amount. The total shows netPrice as given and is not summed from the rows.
     * Assigning null leaves the old rows in place.
     */
    var rideReceipt: RideReceiptModel? = null
        set(value) {
            field = value
            if (value == null) return
            val (ride, priceFormatter) = value.ride to value.priceFormatter
            // Fare receipt
            binding.fareLayout.removeAllViews()
            binding.totalFareText.text = priceFormatter.formatPrice(ride.netPrice, ride.currency)
            addReceiptRow(context.getString(R.string.ride_cost), priceFormatter.format(ride.rideFare, ride.currency))
            // Options
            val options =
                if (ride.rideStatus?.isOngoing == true) ride.options?.filter { it.shouldDisplayOnOngoingRideDetail }
                else ride.options
            options?.filter { it.price > 0 }?.forEach {
                addReceiptRow(it.getRideOptionName(context), priceFormatter.format(it.price, ride.currency))
            }
            // Additional fares
            ride.additionalFares?.filter { it.price > 0 }?.forEach {
                addReceiptRow(it.type.nameText(context, ride.region), priceFormatter.format(it.price, ride.currency))
            }

            // Discount
            ride.discount?.takeIf { it > 0.0 }?.let {
                // The discount is negated so it reads as a deduction, e.g. a discount of 2000 is
                // formatted as -2000.
                addReceiptRow(context.getString(R.string.ride_receipt_discount), priceFormatter.format(-it, ride.currency))
            }
            ride.riderApplicationFee?.takeIf { it > 0.0 }?.let {
                addReceiptRow(context.getString(R.string.ride_receipt_application_fee), priceFormatter.format(it, ride.currency))
            }
            ride.reservationFee?.takeIf { it > 0.0 }?.let {
                addReceiptRow(context.getString(R.string.ride_receipt_reservation_fee), priceFormatter.format(it, ride.currency))
            }
            ride.riderCancellationFee?.takeIf { it > 0.0 }?.let {
                // The pay icon and its click handler are attached only when listening was already
                // true at the time this setter ran.
                addReceiptRow(context.getString(R.string.ride_receipt_cancellation_fee), priceFormatter.format(it, ride.currency),
                        if (listening) DialogReceiptMetaData(R.drawable.ic_pay, { emitPaidPenaltyRideId(ride) }) else null)
            }
        }
    /**
     * Set by the first observeClicks call and never reset.
     */
    private var listening: Boolean = false

    /**
     * Used for XML inflation; passes defStyleAttr 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    private fun inflateBinding() = DialogReceiptViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sends the source ride id from the ride's paid penalty fee log to observeClicks subscribers.
     */
    private fun emitPaidPenaltyRideId(ride: RideModel) {
        clickRelay.onNext(ride.paidPenaltyFeeLog?.fromRideId ?: "")
    }

    /**
     * Appends one FareRowView to fareLayout; without metaData the row gets no icon and no click
     * listener.
     */
    private fun addReceiptRow(label: String, fare: String, metaData: DialogReceiptMetaData? = null) {
        val container = binding.fareLayout
        val fareRowView = FareRowView(context).apply {
            this.label = label
            this.fare = fare
            icon = metaData?.drawableEndText
            listener = metaData?.clickListener
        }
        container.addView(fareRowView)
    }

    /**
     * Returns the relay itself, not a copy. Calling it also enables the pay icon for later
     * rideReceipt assignments.
     */
    fun observeClicks(): Observable<String> {
        listening = true
        return clickRelay
    }

}
