package app.mapper2

import app.payment.RideProductDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel

class DomainToRideProductMapper {
    /**
     * productId goes back into id. Keep the field set equal to RideProductMapper so a round trip
     * loses nothing.
     */
    fun toRideProductModel(input: RideProductDomainModel) = RideProductModel(
        id = input.productId,
        region = input.region,
        region_id = input.regionId,
        code = input.code,
        _fareType = input.fareType,
        _type = input.type,
        car_type = input.carType,
        basePrice = input.basePrice,
        currency = input.currency,
        customerPayFee = input.isCustomerPayFee,
        display_order = input.displayOrder,
        display_price = input.displayPrice,
        min_price = input.minPrice,
        price = input.price,
        display_seat = input.displaySeat,
        search_key = input.searchKey,
        seat_count = input.seatCount,
        is_na = input.isNa
    )
}
