/*
 * Holds one log entry with point, rentalNumber and a raw category string parsed from JSON. It
 * resolves that string into an MvlCategory when read.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MvlLogModel(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("category")
    private val _category: String = "",
    @SerializedName("point")
    val point: Double = 0.0,
    @SerializedName("rentalNumber")
    val rentalNumber: Long = 0L,
    @SerializedName("createdAt")
    val createAt: String = ""
) : Parcelable {
    /**
     * Compares _category with each MvlCategory value in turn. CANCEL is chosen on an exact match
     * and also as the fallback, so any unmatched string reads as CANCEL.
     */
    val category: MvlCategory
        get() {
            return when {
                _category == MvlCategory.TRIP.value -> MvlCategory.TRIP
                _category == MvlCategory.BONUS.value -> MvlCategory.BONUS
                _category == MvlCategory.RECEIVED_REVIEW.value -> MvlCategory.RECEIVED_REVIEW
                _category == MvlCategory.GIVEN_REVIEW.value -> MvlCategory.GIVEN_REVIEW
                _category == MvlCategory.CANCEL.value -> MvlCategory.CANCEL
                else -> MvlCategory.CANCEL
            }
        }
}
