/*
 * Holds the fields of an upcoming ride for a list and moves them between components as a
 * Parcelable. rideToUpComingListItem builds one from a RideModel, and getStartTimeText formats the
 * stored start time for display. writeToParcel and createFromParcel must keep the same field
 * order, because the parcel carries no field names.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class UpComingListItem(
    val rideId: String,
    val rideStatus: RideStatus?,
    val _startTime: String?,
    val personalLabel: Boolean,
    val pickUpPoint: LocationInfoModel,
    val targetPointList: List<LocationInfoModel>?,
    val destinationPoint: LocationInfoModel?,
    val _createTime: String?
) : Parcelable {

    /**
     * Parses the raw start time with Joda, shifts it into the device's default zone and prints it
     * as two-digit year, month, day, hour and minute, for example 24/03/05 14:30. An unparseable
     * string makes Joda throw.
     */
    fun getStartTimeText(): String = DateTime(_startTime).withZone(DateTimeZone.getDefault()).toString("yy/MM/dd HH:mm")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpComingListItem> = object : Parcelable.Creator<UpComingListItem> {
            override fun createFromParcel(`in`: Parcel): UpComingListItem {
                val rideId = `in`.readString()!!
                // Nullable values are preceded by an int marker: 0 for null, 1 for present
                val rideStatus = if (`in`.readInt() == 0) null else RideStatus.valueOf(`in`.readString()!!)
                val startTime = `in`.readString()
                // Booleans travel as ints, so any nonzero value reads as true, matching the 1
                // written for true.
                val personalLabel = `in`.readInt() != 0
                val pickUpPoint = `in`.readParcelable<LocationInfoModel>(UpComingListItem::class.java.classLoader)!!
                // The list is read as a presence marker, then a count, then that many entries,
                // mirroring writeToParcel. An empty list comes back empty, not null.
                val targetPointList = if (`in`.readInt() == 0) {
                    null
                } else {
                    val size = `in`.readInt()
                    val list = ArrayList<LocationInfoModel>(size)
                    repeat(size) {
                        list.add(`in`.readParcelable<LocationInfoModel>(UpComingListItem::class.java.classLoader)!!)
                    }
                    list
                }
                // There is no marker here, because Android's readParcelable returns null when
                // writeParcelable was given null.
                val destinationPoint = `in`.readParcelable<LocationInfoModel>(UpComingListItem::class.java.classLoader)
                val createTime = `in`.readString()
                return UpComingListItem(
                    rideId,
                    rideStatus,
                    startTime,
                    personalLabel,
                    pickUpPoint,
                    targetPointList,
                    destinationPoint,
                    createTime
                )
            }

            override fun newArray(size: Int): Array<UpComingListItem?> {
                return arrayOfNulls(size)
            }
        }

        // The ride's own start time is used first, and the reservation start time only when it is
        // null. toList gives the item its own copy of the target points.
        fun rideToUpComingListItem(ride: RideModel): UpComingListItem {
            return UpComingListItem(
                ride.id,
                ride.rideStatus,
                ride._startTime ?: ride._reservationRideStartTime,
                ride.personalLabel,
                ride.pickUpPoint,
                ride.targetPointList?.toList(),
                ride.destinationPoint,
                ride._createTime
            )
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The writes here must stay in the same order as the reads in CREATOR, so a new field goes at
     * the same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rideId)
        if  (rideStatus == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeString(rideStatus.name)
        }
        out.writeString(_startTime)
        out.writeInt(if (personalLabel) 1 else 0)
        out.writeParcelable(pickUpPoint, flags)
        if (targetPointList == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(targetPointList.size)
            targetPointList.forEach {
                out.writeParcelable(it, flags)
            }
        }
        out.writeParcelable(destinationPoint, flags)
        out.writeString(_createTime)
    }

}
