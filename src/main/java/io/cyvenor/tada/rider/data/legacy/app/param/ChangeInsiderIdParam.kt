/*
 * Request body whose single field Gson serializes under the JSON key insiderId.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class ChangeInsiderIdParam(

    @SerializedName("insiderId")
    val insiderId: String

)
