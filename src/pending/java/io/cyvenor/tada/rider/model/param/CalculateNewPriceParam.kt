package io.cyvenor.tada.rider.model.param

import io.cyvenor.tada.common.models.LocationInfoModel
import md.c_2

/**
 * Carries only a location and, unlike the card params, is not Parcelable.
 */
data class CalculateNewPriceParam(
    @c_2("location")
    val location: LocationInfoModel
)
