/*
 * Describes why a payment choice may be limited, as a closed set of cases that each carry the data
 * a notice needs, such as the region, maintenance type or payment method.
 */
package app.payment2

import payment3.PaymentMethod2
import io.cyvenor.tada.rider.model.region.Region

sealed interface PaymentAvailability  {
    data class GatewayUnAvailable(val region : Region): PaymentAvailability
    /** The name the notice texts use for GatewayUnAvailable. */
    typealias GatewayUnavailable = GatewayUnAvailable
    data object UnavailableCard : PaymentAvailability
    data class Maintenance(val type : MaintenanceType) : PaymentAvailability
    data class Reminder(val paymentMethods: PaymentMethod2): PaymentAvailability
}
