/*
 * Copies every field of a legacy RideProductModel into RideProductDomainModel one to one, with
 * names unchanged and no conversion or defaults; DomainToRideProductMapper copies the same
 * eighteen fields back the other way.
 */
package app.mapper2

import app.payment.RideProductDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel

class RideProductMapper {
    fun toDomain(input: RideProductModel) = RideProductDomainModel(
        region = input.region,
        region_id = input.region_id,
        code = input.code,
        _fareType = input._fareType,
        _type = input._type,
        car_type = input.car_type,
        basePrice = input.basePrice,
        currency = input.currency,
        customerPayFee = input.customerPayFee,
        display_order = input.display_order,
        display_price = input.display_price,
        min_price = input.min_price,
        price = input.price,
        display_seat = input.display_seat,
        search_key = input.search_key,
        seat_count = input.seat_count,
        id = input.id,
        is_na = input.is_na
    )
}
