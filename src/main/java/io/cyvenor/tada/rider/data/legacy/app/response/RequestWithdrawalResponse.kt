/*
 * Gson response holding an optional description returned for a withdrawal request.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class RequestWithdrawalResponse(@SerializedName("description")
                                     val description: String?)
