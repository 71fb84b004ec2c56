/*
 * Holds a string named imei plus a list of ReAuthFailLog entries for Gson and Parcel transport.
 * writeToParcel puts the string, then the list size, then each log inline, and the Creator reads
 * the same sequence. logs defaults to an empty list, which parcels as size 0.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ReAuthFailParam(
        @SerializedName("imei")
        val imei: String,
        @SerializedName("logs")
        val logs: List<ReAuthFailLog> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imei)
        parcel.writeInt(logs.size)

        logs.forEach {
            // Each log is written with no marker of its own, so the reader must call
            // ReAuthFailLog.CREATOR exactly size times.
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReAuthFailParam> {
        override fun createFromParcel(parcel: Parcel): ReAuthFailParam {
            return ReAuthFailParam(
                    parcel.readString()!!,
                    ArrayList<ReAuthFailLog>().also {
                        // With two logs the parcel holds imei, 2, then four strings, so reading 2
                        // here drives two createFromParcel calls.
                        val size = parcel.readInt()

                        repeat(size) { _ ->
                            it.add(ReAuthFailLog.CREATOR.createFromParcel(parcel))
                        }
                    })
        }

        override fun newArray(size: Int): Array<ReAuthFailParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReAuthFailParam> = Creator()
    }
}
