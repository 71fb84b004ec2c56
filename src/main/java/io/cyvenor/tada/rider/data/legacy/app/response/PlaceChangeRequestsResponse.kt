/*
 * Holds one page of place change requests, with flags for an empty, first and last page. content
 * is an empty list only when the constructor is called without it.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class PlaceChangeRequestsResponse(
	@SerializedName("content")
	val content: List<PlaceChangeRequestResponse> = listOf(),
	@SerializedName("empty")
	val empty: Boolean,
	@SerializedName("first")
	val first: Boolean,
	@SerializedName("last")
	val last: Boolean,
	@SerializedName("size")
	val size: Int? = null,
	@SerializedName("totalElements")
	val totalElements: Int? = null
)
