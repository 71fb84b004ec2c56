package trip.reason

import el.CarType
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam

// The trip reason check builds the code check under these names; the rider's id goes as
// the user id and the chosen product's price as the ride price.
internal fun CheckCodeAvailableParam(
    code: String,
    corporateId: Long,
    deviceId: String,
    priceAmount: Double,
    priceCurrency: String,
    carType: Int,
    fareType: Int?,
): CheckCodeAvailableParam = CheckCodeAvailableParam(
    code = code,
    corporateId = corporateId,
    userId = deviceId,
    ridePrice = priceAmount,
    currency = priceCurrency,
    carType = carType,
    fareType = fareType,
)

/** The car type as the API numbers it. */
internal fun CarType.toApiValue(): Int = value
