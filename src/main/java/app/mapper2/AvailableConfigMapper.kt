/*
 * Maps the available-config response to its domain model; the reservation fields pass through as
 * they are, while smartCallAvailable is true only when the response value equals true.
 */
package app.mapper2

import app.payment.AvailableConfigDomainModel
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse

class AvailableConfigMapper {
    fun toDomain(input: AvailableConfigResponse) = AvailableConfigDomainModel(
        reservationAvailable = input.reservationAvailable,
        reservationFeeMap = input.reservationFeeMap,
        smartCallAvailable = input.smartCallAvailable == true
    )
}
