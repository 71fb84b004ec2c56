/*
 * Wraps a single boolean decoded by Gson from the JSON key result.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class CheckNearbyCarTypeExistsResponse(@SerializedName("result") val result: Boolean)
