/*
 * Carries the ticket statuses and optional ride id for a ride issue ticket query, and writes them
 * to a Parcel by hand so they can move between Android components.
 */
package io.cyvenor.tada.rider.core.domain.issuereport

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.TicketStatus

data class GetRideIssueTicketParameters(
    val statuses: List<TicketStatus>,
    val rideId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statuses.count())
        statuses.forEach { dest.writeString(it.name) }
        dest.writeString(rideId)
    }

    companion object CREATOR : Parcelable.Creator<GetRideIssueTicketParameters> {
        override fun createFromParcel(parcel: Parcel): GetRideIssueTicketParameters {
            // Reads the count written first, then that many enum names in order; a name not in
            // TicketStatus makes valueOf throw.
            val statuses = List(parcel.readInt()) { TicketStatus.valueOf(parcel.readString()!!) }
            val rideId = parcel.readString()
            return GetRideIssueTicketParameters(statuses, rideId)
        }

        override fun newArray(size: Int): Array<GetRideIssueTicketParameters?> = arrayOfNulls(size)
    }
}
