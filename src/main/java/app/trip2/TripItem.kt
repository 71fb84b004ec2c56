/*
 * Holds one trip's record: ride id and status, time, places, product and car type, region, product
 * flags, account purpose, payment method and card brand, fare text with its currency, and whether
 * a review is possible.
 */
package app.trip2

import app.locale.AccountType
import el.CarType
import payment3.CardBrand2
import app.locale.Currency2
import app.locale.OrderStatus
import payment3.PaymentMethod2
import app.locale.ServiceType

data class TripItem(
    val rideId: String,
    val rideStatus: OrderStatus,
    val tripTime: String,
    val places: List<Any?>,
    val productType: ServiceType,
    val carType: CarType,
    val regionId: Int,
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
