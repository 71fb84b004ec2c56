/*
 * Gson-mapped message holding a string key-value payload and its send time.
 */
package io.cyvenor.tada.rider.data.legacy.app

import com.google.gson.annotations.SerializedName

data class MyRemoteMessage(
    @field:SerializedName("data") val data: Map<String, String>,
    @field:SerializedName("sentTime") val sentTime: Long
)
