/*
 * Models three payment outcomes as a sealed interface, so a when over PaymentState can be
 * exhaustive. Accepted carries fare and payment details, DriverCancelled carries a rebook flag,
 * and Expired carries error and ride details.
 */
package app.booking.ui

import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import el.CarType

internal sealed interface PaymentState {
    data class Accepted(
        val payStatus: PayStatus?,
        val totalFare: String?,
        val cardGateway: String?,
        val paymentMethods: String?,
        val isFixedFare: Boolean?,
        val carType: CarType?,
    ) : PaymentState

    data class DriverCancelled(
        val rebookAvailable: Boolean,
    ) : PaymentState

    data class Expired(
        val errorMessageId: Int?,
        val ride: RideModel?,
        val paymentMethod: String?,
        val cancelReasonType: Int?,
    ) : PaymentState
}
