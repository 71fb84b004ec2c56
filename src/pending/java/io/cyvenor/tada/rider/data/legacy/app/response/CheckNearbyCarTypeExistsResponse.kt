package io.cyvenor.tada.rider.data.legacy.app.response

import i6.c_2

/**
 * Holds only the boolean "result" field and is not Parcelable.
 */
data class CheckNearbyCarTypeExistsResponse(@c_2("result") val result: Boolean)
