package io.cyvenor.tada.rider.network.ride.impl.response

import i6.c_2

/**
 * totalElements defaults to null, so it is the only optional argument.
 */
data class TripsResponse(
    @c_2("content")
    val content: List<TripSummaryResponse>,
    @c_2("first")
    val first: Boolean,
    @c_2("last")
    val last: Boolean,
    @c_2("empty")
    val empty: Boolean,
    @c_2("totalPages")
    val totalPages: Int,
    @c_2("totalElements")
    val totalElements: Int? = null
)
