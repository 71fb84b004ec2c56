/*
 * Holds one exchange log entry with point, token and rate amounts, parsed from JSON with empty or
 * zero defaults. It converts the raw createdAt string into a date-time when read.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Parcelize
data class MvlExchangeLogModel(@SerializedName("id") val id: String = "",
                               @SerializedName("beneficiaryId") private val beneficiaryId: String = "",
                               @SerializedName("point") val point: Double = 0.0,
                               @SerializedName("token") val token: Double = 0.0,
                               @SerializedName("rate") val rate: Double = 0.0,
                               @SerializedName("type") val type: String = "",
                               @SerializedName("createdAt") private val _createAt: String = "") : Parcelable {
    /**
     * Recomputed on every read: parses _createAt as an ISO date-time and moves it to the device's
     * default zone, keeping the same instant. Any parse exception yields null instead of
     * propagating.
     */
    val createAt: DateTime?
        get() {
            var dateTime: DateTime? = null
            try {
                dateTime = DateTime.parse(_createAt).withZone(DateTimeZone.getDefault())
            } catch (ignored: Exception) {
            }

            return dateTime
        }
}
