/*
 * Models a news item decoded from JSON by Gson and parcelable between components; createdTime
 * turns the millisecond timestamp into a display date.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

@Parcelize
data class News(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("thumbnailImage")
    val thumbnailImage: String,
    @SerializedName("displayPriority")
    val displayPriority: Int,
    @SerializedName("createdAtMillis")
    val createdAtMillis: Long,
    @SerializedName("unchecked")
    val unchecked: Boolean
) : Parcelable {
    /**
     * Joda DateTime reads the millis in the default time zone, so 0 shows 1970.01.01 in UTC but
     * 1969.12.31 west of it; the string is rebuilt on every read.
     */
    val createdTime: String
        get() = DateTime(createdAtMillis).toString("yyyy.MM.dd")
}
