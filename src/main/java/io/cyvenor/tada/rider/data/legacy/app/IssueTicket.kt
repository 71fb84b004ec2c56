/*
 * Holds a ride's support ticket as mapped from JSON keys, and can be passed as a Parcelable.
 * Creation time, issue codes and status stay raw in private fields, and getters convert them on
 * every read without caching.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.easiway.RideIssueType
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Parcelize
data class IssueTicket (
    @SerializedName("comments") val comments:List<String>,
    @SerializedName("createdAt") private val _createdAt:String,
    @SerializedName("description") val description:String,
    @SerializedName("issueTypes") private val _issueTypes:List<Int>,
    @SerializedName("rideId") val rideId:String,
    @SerializedName("status") private val _status:String,
    @SerializedName("ticketId") val ticketId:Int) : Parcelable{

    // Local date of creation, or "" if the stored value can't be parsed
    val createdAt:String
        get() {
            return try {
                val cal = DateTime.parse(_createdAt)
                // Moves the parsed instant into the device's default zone before formatting, so
                // near midnight the shown day can differ from the stored one.
                cal.withZone(DateTimeZone.getDefault()).toString("yyyy.MM.dd")
            }catch (e:Exception) {
                ""
            }
        }

    val issueTypes:List<RideIssueType>
        get() {
            // Codes that fromValue maps to null are dropped, so this list can be shorter than the
            // raw one.
            return _issueTypes.mapNotNull { RideIssueType.fromValue(it) }
        }

    val status:TicketStatus
        get() = TicketStatus.fromCode(_status)
}
