/*
 * Holds one past ride's summary for a list and passes it between Android components as a
 * Parcelable. rideToPastListItem builds it from a RideModel, picking fallback timestamps and
 * working out the review flag. The text properties parse the raw time strings with Joda and show
 * them in the device's default zone. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order, with an int marker before the nullable status and target list.
 */
package io.cyvenor.tada.rider.data.legacy.app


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
    val _createTime: String?)
    : Parcelable {

    /**
     * Joda's DateTime constructor treats a null _pickupStartTime as the current instant, so this
     * never returns empty text.
     */
    val pickupStartTimeText: String
        get() = DateTime(_pickupStartTime).withZone(DateTimeZone.getDefault()).toString("yy/MM/dd HH:mm")

    val rideTimeText: String?
        get() {
            // Gives the start date and time, a hyphen, then only the drop-off clock time, so a
            // drop-off on a later day shows no date.
            return "${DateTime(_startTime).withZone(DateTimeZone.getDefault()).toString("yy/MM/dd HH:mm")}-${DateTime(_dropOffTime).withZone(DateTimeZone.getDefault()).toString("HH:mm")}"
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.rideId)
        // A 0 marks a null status; a 1 is followed by the enum name, which the creator turns back
        // with valueOf.
        if (this.rideStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(rideStatus.name)
        }
        dest.writeString(this._startTime)
        dest.writeString(this._pickupStartTime)
        dest.writeString(this._dropOffTime)
        dest.writeInt(if (this.showReviewLabel) 1 else 0)
        dest.writeInt(if (this.personalLabel) 1 else 0)
        // The creator asserts this is non-null on read.
        dest.writeParcelable(this.pickUpPoint, flags)
        // An empty list still writes 1 and a size of 0, so it comes back as an empty list, not
        // null.
        if (this.targetPointList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.targetPointList.size)
            this.targetPointList.forEach { dest.writeParcelable(it, flags) }
        }
        // A null destination is written by writeParcelable itself and read back as null.
        dest.writeParcelable(this.destinationPoint, flags)
        dest.writeString(this._createTime)
    }

    class Creator : Parcelable.Creator<PastListItem> {

        override fun createFromParcel(source: Parcel): PastListItem {
            // Kotlin evaluates these arguments left to right, so each read lines up with the
            // matching write above.
            return PastListItem(source.readString()!!,
                if (source.readInt() == 0) null else RideStatus.valueOf(source.readString()!!),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readParcelable(PastListItem::class.java.classLoader)!!,
                if (source.readInt() == 0) {
                    null
                } else {
                    // The count is written just after the 1 marker, and the list is pre-sized to
                    // it.
                    val count = source.readInt()
                    ArrayList<LocationInfoModel>(count).apply {
                        for (i in 0 until count) {
                            add(source.readParcelable(PastListItem::class.java.classLoader)!!)
                        }
                    }
                },
                source.readParcelable(PastListItem::class.java.classLoader),
                source.readString())
        }

        override fun newArray(size: Int): Array<PastListItem?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PastListItem> = Creator()

        /**
         * Start falls back to the reservation start and pickup start to creation time. The review
         * label needs a finished ride within isIn3Days whose riderRated is not true, so a null
         * counts as unrated. Null targets are dropped.
         */
        fun rideToPastListItem(ride:RideModel) = PastListItem(ride.id,
            ride.rideStatus,
            ride._startTime ?: ride._reservationRideStartTime,
            ride._pickUpStartTime ?: ride._createTime,
            ride._dropOffTime,
            ride.riderRated != true && ride.isIn3Days && ride.rideStatus == RideStatus.FINISHED,
            ride.personalLabel,
            ride.pickUpPoint,
            ride.targetPointList?.filterNotNull(),
            ride.destinationPoint,
            ride._createTime)
    }
}
