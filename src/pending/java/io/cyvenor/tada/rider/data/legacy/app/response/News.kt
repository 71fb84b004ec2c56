package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import i6.c_2

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

@Parcelize
data class News(
    @c_2("id")
    val id: String,
    @c_2("title")
    val title: String,
    @c_2("summary")
    val summary: String,
    @c_2("thumbnailImage")
    val thumbnailImage: String,
    @c_2("displayPriority")
    val displayPriority: Int,
    @c_2("createdAtMillis")
    val createdAtMillis: Long,
    @c_2("unchecked")
    val unchecked: Boolean
) : Parcelable {
    /**
     * Formatted on every read in the device's default time zone, so 0 gives 1970.01.01 in UTC but
     * 1969.12.31 west of it.
     */
    val createdTime: String
        get() = DateTime(createdAtMillis).toString("yyyy.MM.dd")
}
