/*
 * Groups the rider's ongoing, unpaid and unrated rides, the upcoming reservation and a
 * finished-ride flag as parsed by Gson, and makes the whole set Parcelable. Each RideModel is
 * written inline behind a 0/1 presence flag and rebuilt with RideModel.CREATOR, so the write and
 * read sequences must keep the same field order.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentRideResponse(
    @SerializedName("ongoing") val ongoing: RideModel?,
    @SerializedName("unpaid") val unpaid: RideModel?,
    @SerializedName("unrated") val unrated: RideModel?,
    @SerializedName("hasFinishedRide") val hasFinishedRide: Boolean,
    @SerializedName("upcomingReservation") val upcomingReservation: RideModel?
) : Parcelable {

    override fun describeContents(): Int {
	return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
	if (ongoing == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    // The nested model writes straight into this parcel, so its data sits between this flag
	    // and the next field's flag.
	    ongoing.writeToParcel(dest, flags)
	}
	if (unpaid == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    unpaid.writeToParcel(dest, flags)
	}
	if (unrated == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    unrated.writeToParcel(dest, flags)
	}
	dest.writeInt(if (hasFinishedRide)1 else 0)
	if (upcomingReservation == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    upcomingReservation.writeToParcel(dest, flags)
	}
    }

    companion object CREATOR : Parcelable.Creator<CurrentRideResponse> {
	/**
	 * The first three arguments test for 0 and the last for non-zero, but in each case flag 1
	 * reads a RideModel and flag 0 gives null.
	 */
	override fun createFromParcel(parcel: Parcel): CurrentRideResponse {
	    return CurrentRideResponse(
		if (parcel.readInt() == 0) null else RideModel.CREATOR.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else RideModel.CREATOR.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else RideModel.CREATOR.createFromParcel(parcel),
		parcel.readInt() != 0,
		if (parcel.readInt() != 0) RideModel.CREATOR.createFromParcel(parcel) else null
	    )
	}

	override fun newArray(size: Int): Array<CurrentRideResponse?> {
	    return arrayOfNulls(size)
	}
    }

}
