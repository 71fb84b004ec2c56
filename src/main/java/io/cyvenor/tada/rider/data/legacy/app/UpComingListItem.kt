/*
 * Summarizes an upcoming ride for display in a list, builds itself from a RideModel through
 * rideToUpComingListItem, and formats its start time. It flattens itself into a Parcel, so
 * writeToParcel and CREATOR.createFromParcel must stay in lockstep. The nullable status and the
 * nullable stop list are each preceded by an int flag, and the stop list also by its size.
 */
package io.cyvenor.tada.rider.data.legacy.app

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
     * Joda parses the stored string, converts it to the device's default zone and formats it with
     * a two-digit year. A null _startTime yields the current instant, and an unparseable string
     * throws.
     */
    val startTimeText: String
        get() = DateTime(_startTime).toDateTime(DateTimeZone.getDefault()).toString("yy/MM/dd HH:mm")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rideId)
        // A 0 flag marks a null status. Otherwise a 1 is followed by the enum name, which the
        // reader turns back into a RideStatus with valueOf.
        if (rideStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(rideStatus.name)
        }
        parcel.writeString(_startTime)
        parcel.writeInt(if (personalLabel) 1 else 0)
        parcel.writeParcelable(pickUpPoint, flags)
        // A null list writes only 0. A present list writes 1, then its size, then each stop, so an
        // empty list comes back as empty rather than null.
        if (targetPointList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(targetPointList.size)
            targetPointList.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // destinationPoint may be null, and the reader below returns it without a non-null
        // assertion.
        parcel.writeParcelable(destinationPoint, flags)
        parcel.writeString(_createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpComingListItem> {
            override fun createFromParcel(parcel: Parcel): UpComingListItem {
                return UpComingListItem(
                    parcel.readString()!!,
                    parcel.readInt().let { if (it == 0) null else RideStatus.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readParcelable<LocationInfoModel>(UpComingListItem::class.java.classLoader)!!,
                    parcel.readInt().let {
                        // Matches the presence flag from writeToParcel. The count is read once
                        // when the range is built, then one stop is read per iteration.
                        if (it == 0) {
                            null
                        } else {
                            val subItems = mutableListOf<LocationInfoModel>()
                            for (idx in 0 until parcel.readInt()) {
                                subItems.add(parcel.readParcelable<LocationInfoModel>(UpComingListItem::class.java.classLoader)!!)
                            }
                            subItems
                        }
                    },
                    parcel.readParcelable<LocationInfoModel>(UpComingListItem::class.java.classLoader),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UpComingListItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The ride's _startTime is used, falling back to _reservationRideStartTime when it is
         * null. Null entries are dropped from the stop list, so the parcel code never meets a null
         * stop.
         */
        fun rideToUpComingListItem(ride: RideModel): UpComingListItem {
            return UpComingListItem(
                rideId = ride.id,
                rideStatus = ride.rideStatus,
                _startTime = ride._startTime ?: ride._reservationRideStartTime,
                personalLabel = ride.personalLabel,
                pickUpPoint = ride.pickUpPoint,
                targetPointList = ride.targetPointList?.filterNotNull(),
                destinationPoint = ride.destinationPoint,
                _createTime = ride._createTime
            )
        }
    }
}
