package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * Every field is required and non-null, with no defaults. The four amounts are Double, so exact
 * comparisons may be affected by rounding.
 */
data class ConfirmChangeOfDestinationParam(
    @c_2("destination")
    val destination: LocationInfoModel,
    @c_2("ridePrice")
    val ridePrice: Double,
    @c_2("riderSystemFee")
    val riderSystemFee: Double,
    @c_2("additionalOptionFee")
    val additionalOptionFee: Double,
    @c_2("discount")
    val discount: Double,
    @c_2("priceCalculationLogId")
    val priceCalculationLogId: String
)
