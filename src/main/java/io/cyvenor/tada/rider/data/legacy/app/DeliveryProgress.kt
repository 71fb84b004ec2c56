/*
 * Carries a delivery id with its ordered list of status logs and flattens both into a Parcel.
 * writeToParcel writes the id, then the log count, then each log's own fields inline, and
 * createFromParcel must read them back in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class DeliveryProgress(
    @SerializedName("id")
    val id: String,
    @SerializedName("statusLogs")
    val statusLogs: List<DeliveryStatusLog>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryProgress> = Creator()
    }

    class Creator : Parcelable.Creator<DeliveryProgress> {
        override fun createFromParcel(parcel: Parcel): DeliveryProgress {
            val id = parcel.readString()!!
            val statusLogsSize = parcel.readInt()
            val statusLogs = ArrayList<DeliveryStatusLog>(statusLogsSize)
            for (i in 0 until statusLogsSize) {
                // Each log is read through its CREATOR directly, because it was written without a
                // type marker; for example, a count of 2 means two seven-field records follow.
                statusLogs.add(DeliveryStatusLog.CREATOR.createFromParcel(parcel))
            }
            return DeliveryProgress(id, statusLogs)
        }

        override fun newArray(size: Int) = arrayOfNulls<DeliveryProgress>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(statusLogs.size)
        statusLogs.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
