/*
 * Holds three optional rating figures read from JSON. Each one is parcelled as a 0/1 presence int,
 * followed by the float only when the figure is present. Reading takes the fields in declaration
 * order (rate, cancelRatio, acceptanceRatio), so the writer and the constructor call in
 * createFromParcel must keep that order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RateResponse(
    @SerializedName("rate")
    val rate: Float? = null,
    @SerializedName("cancelRatio")
    val cancelRatio: Float? = null,
    @SerializedName("acceptanceRatio")
    val acceptanceRatio: Float? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // For example, rate 4.5, cancelRatio null and acceptanceRatio 0.9 write 1, 4.5, 0, 1,
            // 0.9; a null field writes no float at all.
            if (rate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(rate)
            }
            if (cancelRatio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(cancelRatio)
            }
            if (acceptanceRatio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(acceptanceRatio)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateResponse> = object : Parcelable.Creator<RateResponse> {
            override fun createFromParcel(parcel: Parcel): RateResponse {
                // Kotlin evaluates arguments left to right, so each flag is followed by its float,
                // when present, before the next flag is read.
                return RateResponse(if (parcel.readInt() == 0) null else parcel.readFloat()
                    , if (parcel.readInt() == 0) null else parcel.readFloat()
                    , if (parcel.readInt() == 0) null else parcel.readFloat())
            }

            override fun newArray(size: Int): Array<RateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
