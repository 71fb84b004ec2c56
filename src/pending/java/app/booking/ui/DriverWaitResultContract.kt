/*
 * Wraps the driver-wait screen as an activity result contract: DriverWaitParams supply the ride
 * and the selected car type, and parseResult maps the screen's exit to a PaymentState. RESULT_OK
 * becomes Accepted with payment details read from extras. RESULT_CANCELED becomes DriverCancelled
 * or Expired depending on the returned ride, and any other code yields null.
 */
package app.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity
import el.CarType

class DriverWaitResultContract : ActivityResultContract<DriverWaitParams, PaymentState?>() {
    override fun createIntent(context: Context, input: DriverWaitParams): Intent {
        return DriverWaitActivity.createIntent(
            context = context,
            ride = input.ride,
            selectedCarType = input.selectedCarType,
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentState? {
        return when (resultCode) {
            // Each field is nullable because the intent may be null. In that case isFixFare is
            // null rather than false; it falls back to false only when the intent exists but lacks
            // that extra.
            Activity.RESULT_OK -> PaymentState.Accepted(
                payStatus = intent?.getSerializableExtra("EXTRA_RIDE_PAY_STATUS") as? PayStatus,
                totalFee = intent?.getStringExtra("DriverWaitActivity/EXTRA_TOTAL_FARE"),
                cardGateway = intent?.getStringExtra("DriverWaitActivity/EXTRA_CARD_GATE_WAY"),
                paymentType = intent?.getStringExtra("DriverWaitActivity/EXTRA_PAYMENT_METHOD"),
                isFixFare = intent?.getBooleanExtra("DriverWaitActivity/EXTRA_FIXED_FARE", false),
                selectedCarType = intent?.getSerializableExtra("DriverWaitActivity/EXTRA_SELECTED_CAR_TYPE") as? CarType,
            )
            Activity.RESULT_CANCELED -> {
                // getIntExtra returns 0 for a missing message id and -1 for a missing cancel
                // reason. Both values are null when there is no intent at all.
                val errorMessageId = intent?.getIntExtra("DriverWaitActivity/EXTRA_ERROR_MESSAGE", 0)
                val ride = intent?.getParcelableExtra<RideModel>("DriverWaitActivity/EXTRA_RIDE")
                val paymentType = intent?.getStringExtra("DriverWaitActivity/EXTRA_PAYMENT_METHOD")
                val cancelReasonType = intent?.getIntExtra("DriverWaitActivity/EXTRA_CANCEL_REASON_TYPE", -1)
                when {
                    // Only a returned ride whose status says the driver cancelled leads to
                    // DriverCancelled. A missing ride or status falls through to Expired.
                    // Rebooking is offered only when the cancel reason allows it, and defaults to
                    // false.
                    ride?.rideStatus?.isDriverCanceled == true -> {
                        PaymentState.DriverCancelled(
                            isRebookAvailable = ride?.cancelReasonType?.isRebookAvailable ?: false
                        )
                    }
                    else -> PaymentState.Expired(
                        messageId = errorMessageId,
                        ride = ride,
                        paymentType = paymentType,
                        cancelReasonType = cancelReasonType
                    )
                }
            }
            else -> null
        }
    }
}
