/*
 * Request body that Gson serializes to JSON with one insiderId field.
 */
package io.cyvenor.tada.rider.network.users.impl.model

import com.google.gson.annotations.SerializedName

data class ChangeInsiderIdParam(
    @SerializedName("insiderId") val insiderId: String
)
