package io.cyvenor.tada.rider.data.legacy.app.domain

import android.os.Parcelable
import i6.c_2
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import kotlinx.parcelize.Parcelize

/**
 * Only locations and businessPurpose have defaults; estimatedPrice, productCode, options and
 * reservationRideStartTime are nullable but must still be passed, even as null.
 */
@Parcelize
data class ReservationPreflightParam(
    @c_2("locations")
    val locations: List<LocationInfoModel>? = null,
    @c_2("rideType")
    val rideType: Int,
    @c_2("paymentMethod")
    val paymentMethod: String,
    @c_2("estimatedPrice")
    val estimatedPrice: Double?,
    @c_2("currency")
    val currency: String,
    @c_2("productCode")
    val productCode: String?,
    @c_2("options")
    val options: List<RideOption>?,
    @c_2("userImei")
    val userImei: String,
    @c_2("businessPurpose")
    val businessPurpose: Boolean? = null,
    @c_2("reservationRideStartTime")
    val reservationRideStartTime: String?
): Parcelable
