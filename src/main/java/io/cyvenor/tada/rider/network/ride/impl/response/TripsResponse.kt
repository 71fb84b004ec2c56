/*
 * One page of trip summaries with its paging flags first, last, empty and totalPages, as read by
 * Gson; totalElements is optional and may be null.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import com.google.gson.annotations.SerializedName

data class TripsResponse(
    @SerializedName("content")
    val content: List<TripSummaryResponse>,
    @SerializedName("first")
    val first: Boolean,
    @SerializedName("last")
    val last: Boolean,
    @SerializedName("empty")
    val empty: Boolean,
    @SerializedName("totalPages")
    val totalPages: Int,
    @SerializedName("totalElements")
    val totalElements: Int? = null
)
