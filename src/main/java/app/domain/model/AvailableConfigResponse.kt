/*
 * Gson model of service availability flags, reservation fees keyed by string and an optional
 * smart-call fee range; each JSON key matches its property name except reservationFee.
 */
package app.domain.model

import com.google.gson.annotations.SerializedName

data class AvailableConfigResponse(
    @SerializedName("naAvailable")
    val naAvailable: Boolean,
    @SerializedName("productAvailable")
    val productAvailable: Boolean,
    @SerializedName("reservationAvailable")
    val reservationAvailable: Boolean,
    @SerializedName("reservationFee")
    val reservationFeeMap: Map<String, Double>,
    @SerializedName("evAvailable")
    val evAvailable: Boolean,
    @SerializedName("showManagePaymentMethod")
    val showManagePaymentMethod: Boolean,
    @SerializedName("smartCallFeeRange")
    val smartCallFeeRange: String?,
)
