/*
 * Bundles a reservation request's fields into one immutable value that Gson maps to the JSON keys
 * in each @SerializedName and that @Parcelize makes Parcelable for passing between Android
 * components.
 */
package io.cyvenor.tada.rider.data.legacy.app.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReservationPreflightParam(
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
    @SerializedName("productCode")
    val productCode: String?,
    @SerializedName("options")
    val options: List<RideOption>?,
    @SerializedName("userImei")
    val userImei: String,
    @SerializedName("businessPurpose")
    val businessPurpose: Boolean? = null,
    @SerializedName("reservationRideStartTime")
    val reservationRideStartTime: String?
): Parcelable
