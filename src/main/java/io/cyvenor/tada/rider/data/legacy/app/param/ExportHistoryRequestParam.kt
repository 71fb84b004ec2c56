/*
 * Describes a request to export history of a given type between the since and until longs, to be
 * sent to an email address. Gson uses the annotated keys, and Parcelable writes the four fields in
 * declaration order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExportHistoryRequestParam(
    @SerializedName("historyType")
    val historyType: String,
    @SerializedName("since")
    val since: Long,
    @SerializedName("until")
    val until: Long,
    @SerializedName("email")
    val email: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(historyType)
        dest.writeLong(since)
        dest.writeLong(until)
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<ExportHistoryRequestParam> {
        /**
         * The reads mirror writeToParcel's order: string, long, long, string. Both strings are
         * required, so a null from the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel) = ExportHistoryRequestParam(
            historyType = parcel.readString()!!,
            since = parcel.readLong(),
            until = parcel.readLong(),
            email = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ExportHistoryRequestParam>(size)
    }
}
