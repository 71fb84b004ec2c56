package ridecard

import app.locale.Currency2
import app.locale.ServiceType
import commonmodel.FareKind
import commonmodel.MatchStatus
import commonmodel.PaymentMethodKind
import commonmodel.RideProfile
import el.CarType

/**
 * What a ride card shows: the match status, when the ride was made, its addresses, service and
 * car, its flags, whose account it goes to, whether a tip was given, how it is paid and its fare.
 */
data class RideCardUiModel(
    val matchStatus: MatchStatus,
    val createdAt: String,
    val addresses: List<RideCardAddress>,
    val serviceType: ServiceType,
    val carType: CarType,
    val isReserved: Boolean,
    val isHailing: Boolean,
    val isPaid: Boolean,
    val rideProfile: RideProfile,
    val hasTip: Boolean,
    val paymentMethodKind: PaymentMethodKind?,
    val fareKind: FareKind?,
    val fare: String,
    val currency: Currency2,
    val isSelected: Boolean,
)
