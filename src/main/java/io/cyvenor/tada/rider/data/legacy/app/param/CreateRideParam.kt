/*
 * Gathers the values of a ride-creation request into one Gson-mapped data class; @SerializedName
 * pins every property to its JSON key, so renaming a Kotlin property leaves the wire format
 * unchanged.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption

/**
 * Only locations, corporateId, pickUpPoint, riderShn, riderSuggestedPrice, businessPurpose,
 * reservationRideStartTime and previousRideId have defaults; every other parameter, including
 * nullable ones such as estimatedPrice or couponCode, must be passed explicitly, even if only as
 * null. reservationRideStartTime is the sole var, so it can be set after construction, and such a
 * change alters equals and hashCode.
 */
data class CreateRideParam (
  @SerializedName("locations")
  val locations: List<LocationInfoModel>? = null,
  @SerializedName("rideType")
  val rideType: Int,
  @SerializedName("paymentMethod")
  val paymentMethod: String,
  @SerializedName("estimatedPrice")
  val estimatedPrice: Double?,
  @SerializedName("currency")
  val currency: String,
  @SerializedName("estimatedDistanceKm")
  val estimatedDistanceKm: Double?,
  @SerializedName("productCode")
  val productCode: String?,
  @SerializedName("options")
  val options: List<RideOption>?,
  @SerializedName("couponCode")
  val couponCode: String?,
  @SerializedName("paymentItemUuid")
  val paymentItemUuid: String?,
  @SerializedName("riderNote")
  val riderNote: String?,
  @SerializedName("corporateId")
  val corporateId: Long? = null,
  @SerializedName("corpTripReason")
  val corpTripReason: String?,
  @SerializedName("corpOnetimeCode")
  val corpOnetimeCode: String?,
  @SerializedName("corpTripTag")
  val corpTripTag: String?,
  @SerializedName("userImei")
  val userImei: String,
  @SerializedName("riderLocation")
  val riderLocation: LocationInfoModel?,
  @SerializedName("pickUpPoint")
  val pickUpPoint: LocationInfoModel? = null,
  @SerializedName("riderShn")
  val riderShn: Boolean? = null,
  @SerializedName("riderSuggestedPrice")
  val riderSuggestedPrice: Double? = null,
  @SerializedName("businessPurpose")
  val businessPurpose: Boolean? = null,
  @SerializedName("reservationRideStartTime")
  var reservationRideStartTime: String? = null,
  @SerializedName("previousRideId")
  val previousRideId: String? = null
)
