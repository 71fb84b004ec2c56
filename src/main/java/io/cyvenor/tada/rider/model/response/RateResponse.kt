/*
 * Holds three optional float metrics and can be sent through an Android Parcel. Each metric is
 * stored as a presence flag, followed by the value only when it is present. writeToParcel and
 * createFromParcel handle rate, cancelRatio and acceptanceRatio in the same order. Reordering
 * either side would shift every later read.
 */
package io.cyvenor.tada.rider.model.response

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
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, rate = 4.5 writes 1 and then 4.5, while a null rate writes only 0 and no
        // float.
        if (rate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(rate)
        }

        if (cancelRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(cancelRatio)
        }

        if (acceptanceRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(acceptanceRatio)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RateResponse> {
            override fun createFromParcel(parcel: Parcel): RateResponse {
                return RateResponse(
                        rate = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readFloat()
                        },
                        cancelRatio = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readFloat()
                        },
                        acceptanceRatio = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readFloat()
                        }
                )
            }

            // Android calls this when it reads arrays of this type, and it returns an array of
            // nulls of the requested size.
            override fun newArray(size: Int): Array<RateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
