/*
 * Wraps one required description string that Gson writes under that key.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class WithdrawalRequestParam(
        @SerializedName("description") val description: String
)
