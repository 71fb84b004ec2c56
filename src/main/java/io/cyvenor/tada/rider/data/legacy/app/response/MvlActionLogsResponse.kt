/*
 * Wraps a list of action logs with point and token values, and maps a numeric level code to
 * MvlLevel.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.easiway.MvlLevel
import kotlinx.parcelize.Parcelize

@Parcelize
data class MvlActionLogsResponse(
    @SerializedName("logs")
    val logs: List<MvlActionLog>,
    @SerializedName("level")
    private val _level: Int = 0,
    @SerializedName("point")
    val point: Double,
    @SerializedName("token")
    val token: Double
): Parcelable {
    /**
     * Codes that MvlLevel.fromInt rejects fall back to NEWVLER.
     */
    val level: MvlLevel
        get() = MvlLevel.fromInt(_level) ?: MvlLevel.NEWVLER
}
