/*
 * Carries a route request for Gson, under the annotated JSON names, and as an Android Parcelable:
 * a list of locations plus an optional car type, ride id, ride status and a road-distance flag.
 * writeToParcel and the CREATOR's createFromParcel must keep the same field order: the location
 * count and entries, carType, rideId, rideStatus, then the flag. A field added on one side has to
 * go in at the same position on the other, or every later read takes the wrong value.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.common.models.LocationInfoModel

import java.util.ArrayList

data class GetRouteRequestParam(
        @SerializedName("locations") val locations: List<LocationInfoModel>,
        @SerializedName("carType") val carType: Int? = null,
        @SerializedName("rideId") val rideId: String? = null,
        @SerializedName("rideStatus") val rideStatus: Int? = null,
        @SerializedName("considerDistancesFromRoad") val considerDistancesFromRoad: Boolean = false) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            // The count goes first so the reader knows how many entries follow; two locations give
            // 2, then two parcelables.
            dest.writeInt(locations.size)
            locations.forEach {
                dest.writeParcelable(it, flags)
            }
            // nullable values are written as a presence flag followed by the value
            carType?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: dest.writeInt(0)
            dest.writeString(rideId)
            rideStatus?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: dest.writeInt(0)
            dest.writeInt(if (considerDistancesFromRoad) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetRouteRequestParam> =
                object : Parcelable.Creator<GetRouteRequestParam> {
                    override fun createFromParcel(`in`: Parcel): GetRouteRequestParam {
                        // Constructor arguments are evaluated left to right, so each read below
                        // takes the parcel in the order it was written; carType 3 arrives as 1
                        // then 3, and a null carType as a lone 0.
                        return GetRouteRequestParam(`in`.let {
                            val size = `in`.readInt()
                            val list = ArrayList<LocationInfoModel?>(size)
                            repeat(size) {
                                list.add(`in`.readParcelable<LocationInfoModel>(
                                        GetRouteRequestParam::class.java.classLoader))
                            }
                            // entries are taken as read, without a null check
                            @Suppress("UNCHECKED_CAST")
                            val result = list as List<LocationInfoModel>
                            return@let result
                        }, if (`in`.readInt() == 0) {
                            null
                        } else {
                            `in`.readInt()
                        }, `in`.readString(),
                                if (`in`.readInt() == 0) {
                                    null
                                } else {
                                    `in`.readInt()
                                }, `in`.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<GetRouteRequestParam?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
