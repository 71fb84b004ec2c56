/*
 * Gathers everything a trip card needs to render into one immutable value: order status, trip
 * time, places, service and car type, product flags, account purpose, payment details, fare with
 * currency, and whether a review is available.
 */
package app.trip.ui2

import app.locale.AccountType
import el.CarType
import payment3.CardBrand2
import app.locale.Currency2
import app.locale.OrderStatus
import payment3.PaymentMethod2
import app.locale.ServiceType

data class TripCardParam(
    val rideStatus: OrderStatus,
    val tripTime: String,
    val places: List<Any>,
    val productType: ServiceType,
    val carType: CarType,
    val isPetProduct: Boolean,
    val isFamilyProduct: Boolean,
    val isWheelchairSpaceProduct: Boolean,
    val purposeType: AccountType,
    val hasDiscounted: Boolean,
    val paymentMethod: PaymentMethod2,
    val cardBrand: CardBrand2,
    val fare: String,
    val currency: Currency2,
    val reviewAvailable: Boolean,
)
