/*
 * Holds one action-log entry read by Gson, turning its raw category and timestamp strings into
 * typed values with fallbacks.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Parcelize
data class MvlActionLog(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("category")
    private val _category: String = "",
    @SerializedName("point")
    val point: Double = 0.0,
    @SerializedName("rentalNumber")
    val rentalNumber: String? = null,
    @SerializedName("rideId")
    val rideId: String? = null,
    @SerializedName("createdAt")
    private val _createAt: String = ""
): Parcelable {
    /**
     * Category values that fromValue does not recognise fall back to BONUS, so this is never null.
     */
    val category: MvlAction
        get() = MvlAction.fromValue(_category)?: MvlAction.BONUS
    val createAt: DateTime?
        get() = try{
            DateTime.parse(_createAt).withZone(DateTimeZone.getDefault())
        }catch (e: Exception){
            null
        }
    /**
     * Prefers rideId, else rentalNumber, cut to 13 characters; empty when both are null.
     */
    val description: String
        get() = (rideId ?: rentalNumber)?.take(13) ?: ""
}
