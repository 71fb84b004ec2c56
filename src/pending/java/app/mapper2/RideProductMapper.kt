package app.mapper2

import app.payment.RideProductDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel

class RideProductMapper {
    /**
     * Renames the snake_case wire fields to domain names, with productId taken from id.
     * DomainToRideProductMapper must mirror every field here.
     */
    fun toDomain(input: RideProductModel) = RideProductDomainModel(
        region = input.region,
        regionId = input.region_id,
        code = input.code,
        fareType = input._fareType,
        type = input._type,
        carType = input.car_type,
        basePrice = input.basePrice,
        currency = input.currency,
        isCustomerPayFee = input.customerPayFee,
        displayOrder = input.display_order,
        displayPrice = input.display_price,
        minPrice = input.min_price,
        price = input.price,
        displaySeat = input.display_seat,
        searchKey = input.search_key,
        seatCount = input.seat_count,
        productId = input.id,
        isNa = input.is_na
    )
}
