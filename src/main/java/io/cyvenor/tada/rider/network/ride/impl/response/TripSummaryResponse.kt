/*
 * Describes one past ride as Gson reads it from JSON, with each property bound to the key in its
 * SerializedName annotation. Status, car type, product type and region are plain Ints, and times
 * are Strings, all left for callers to interpret. TripsResponse carries a list of these as one
 * page.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection and skips Kotlin's null checks, so a missing key can leave a
 * non-null property such as startTime holding null.
 */
data class TripSummaryResponse(
    @SerializedName("rideId")
    val rideId: String,
    @SerializedName("rideStatus")
    val rideStatus: Int,
    @SerializedName("paymentMethod")
    val paymentMethod: String?,
    @SerializedName("creditCardBrand")
    val creditCardBrand: String?,
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("endTime")
    val endTime: String?,
    @SerializedName("pickUp")
    val pickUp: String?,
    @SerializedName("targetPoints")
    val targetPoints: List<String>,
    @SerializedName("dropOff")
    val dropOff: String?,
    @SerializedName("reviewAvailable")
    val reviewAvailable: Boolean,
    @SerializedName("hasDiscounted")
    val hasDiscounted: Boolean,
    @SerializedName("fare")
    val fare: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("carType")
    val carType: Int,
    @SerializedName("productType")
    val productType: Int,
    @SerializedName("regionId")
    val regionId: Int,
    @SerializedName("isPetProduct")
    val isPetProduct: Boolean,
    @SerializedName("isFamilyProduct")
    val isFamilyProduct: Boolean,
    @SerializedName("isWheelchairSpaceProductRide")
    val isWheelchairSpaceProductRide: Boolean,
    @SerializedName("businessPurpose")
    val businessPurpose: Boolean
)
