package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * Holds a single location. Unlike several params here, it is not Parcelable.
 */
data class CalculateNewPriceParam(
    @c_2("location")
    val location: LocationInfoModel
)
