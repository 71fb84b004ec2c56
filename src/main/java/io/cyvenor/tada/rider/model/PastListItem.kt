/*
 * Describes one past ride for a list screen. It is built from a RideModel by rideToPastListItem
 * and passed between Android components as a Parcelable. writeToParcel and CREATOR must handle the
 * fields in the same order with the same null flags, or reading lands on the wrong values. Time
 * strings are stored raw and parsed with Joda, in the device's default zone, only when the text
 * getters are read.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class PastListItem(
        val rideId: String,
        val rideStatus: RideStatus?,
        val _startTime: String?,
        val _pickupStartTime: String?,
        val _dropOffTime: String?,
        val showReviewLabel: Boolean,
        val personalLabel: Boolean,
        val pickUpPoint: LocationInfoModel,
        val targetPointList: List<LocationInfoModel>?,
        val destinationPoint: LocationInfoModel?,
        val _createTime: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rideId)
        // A nullable enum is written as a 0/1 presence flag followed by its name, and the reader
        // checks the flag before calling valueOf.
        if (rideStatus == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(rideStatus.name)
        }
        parcel.writeString(_startTime)
        parcel.writeString(_pickupStartTime)
        parcel.writeString(_dropOffTime)
        parcel.writeInt(if (showReviewLabel) 1 else 0)
        parcel.writeInt(if (personalLabel) 1 else 0)
        parcel.writeParcelable(pickUpPoint, flags)
        // A null list becomes a single 0; otherwise 1, the count, then each point, so an empty
        // list reads back empty rather than null.
        if (targetPointList == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(targetPointList.size)
            targetPointList.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeParcelable(destinationPoint, flags)
        parcel.writeString(_createTime)
    }

    override fun describeContents(): Int = 0

    val pickupStartTimeText: String
        get() {
            // Parses the stored string on every read, so a string Joda cannot parse throws here.
            return DateTime(_pickupStartTime).withZone(DateTimeZone.getDefault()).toString("yy/MM/dd HH:mm")
        }

    val rideTimeText: String
        get() {
            val start = DateTime(_startTime).withZone(DateTimeZone.getDefault())
            val end = DateTime(_dropOffTime).withZone(DateTimeZone.getDefault())
            // Only the start shows the date; the end shows just the time, so start 09:05 and
            // drop-off 09:40 give the start date followed by 09:05-09:40.
            return "${start.toString("yy/MM/dd HH:mm")}-${end.toString("HH:mm")}"
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PastListItem> {
            // rideId and pickUpPoint are asserted non-null, so a parcel without them throws
            // instead of building an item.
            override fun createFromParcel(parcel: Parcel): PastListItem = PastListItem(
                    rideId = parcel.readString()!!,
                    rideStatus = if (parcel.readInt() == 0) null else RideStatus.valueOf(parcel.readString()!!),
                    _startTime = parcel.readString(),
                    _pickupStartTime = parcel.readString(),
                    _dropOffTime = parcel.readString(),
                    showReviewLabel = parcel.readInt() != 0,
                    personalLabel = parcel.readInt() != 0,
                    pickUpPoint = parcel.readParcelable<LocationInfoModel>(PastListItem::class.java.classLoader)!!,
                    targetPointList = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcel.readParcelable<LocationInfoModel>(PastListItem::class.java.classLoader)!! },
                    destinationPoint = parcel.readParcelable(PastListItem::class.java.classLoader),
                    _createTime = parcel.readString())

            override fun newArray(size: Int): Array<PastListItem?> = arrayOfNulls(size)
        }

        /**
         * A missing start time falls back to the reservation start time, and a missing pickup
         * start falls back to the creation time. The review label needs all three: not rated (null
         * counts as unrated), isIn3Days true, and status FINISHED.
         */
        fun rideToPastListItem(ride: RideModel): PastListItem = PastListItem(
                rideId = ride.id,
                rideStatus = ride.rideStatus,
                _startTime = ride._startTime ?: ride._reservationRideStartTime,
                _pickupStartTime = ride._pickUpStartTime ?: ride._createTime,
                _dropOffTime = ride._dropOffTime,
                showReviewLabel = ride.riderRated != true && ride.isIn3Days() && ride.rideStatus == RideStatus.FINISHED,
                pickUpPoint = ride.pickUpPoint,
                targetPointList = ride.targetPointList?.toList(),
                destinationPoint = ride.destinationPoint,
                personalLabel = ride.personalLabel,
                _createTime = ride._createTime
        )
    }
}
