/*
 * Bundles the inputs of a ride booking into one immutable value. Nullable fields mark the parts a
 * booking may leave out, such as price, coupon, note, corporate-trip details and a reservation
 * start time.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption

data class BookRideParam (
    val locations: List<LocationInfoModel>,
    val rideType: String,
    val productCode: String?,
    val options: List<RideOption>?,
    val ridePrice: Double?,
    val estimatedDistanceKm: Double?,
    val paymentMethod: String,
    val currency: String,
    val paymentItemUuid: String?,
    val couponCode: String?,
    val riderNote: String?,
    val corpTripTag: String?,
    val corpTripReason: String?,
    val corpOnetimeCode: String?,
    val userImei: String,
    val riderLocation: LatLngPoint?,
    val businessPurpose: Boolean,
    val reservationRideStartTime: String?
) {

}
