package io.cyvenor.tada.rider.network.ride.impl.response

import i6.c_2

/**
 * Non-null properties like rideId, startTime, targetPoints and currency have no defaults, so each
 * must be supplied. endTime, pickUp, dropOff and the payment fields may be null.
 */
data class TripSummaryResponse(
    @c_2("rideId")
    val rideId: String,
    @c_2("rideStatus")
    val rideStatus: Int,
    @c_2("paymentMethod")
    val paymentMethod: String?,
    @c_2("creditCardBrand")
    val creditCardBrand: String?,
    @c_2("startTime")
    val startTime: String,
    @c_2("endTime")
    val endTime: String?,
    @c_2("pickUp")
    val pickUp: String?,
    @c_2("targetPoints")
    val targetPoints: List<String>,
    @c_2("dropOff")
    val dropOff: String?,
    @c_2("reviewAvailable")
    val reviewAvailable: Boolean,
    @c_2("hasDiscounted")
    val hasDiscounted: Boolean,
    @c_2("fare")
    val fare: Double,
    @c_2("currency")
    val currency: String,
    @c_2("carType")
    val carType: Int,
    @c_2("productType")
    val productType: Int,
    @c_2("regionId")
    val regionId: Int,
    @c_2("isPetProduct")
    val isPetProduct: Boolean,
    @c_2("isFamilyProduct")
    val isFamilyProduct: Boolean,
    @c_2("isWheelchairSpaceProductRide")
    val isWheelchairSpaceProductRide: Boolean,
    @c_2("businessPurpose")
    val businessPurpose: Boolean
)
