/*
 * Request parameter that Gson serializes with an allowLocationSharing flag and an optional
 * updateLocation, and that can also be passed in a Parcel. The flag travels as an int and the
 * location goes through writeParcelable, so a null updateLocation is written and read back as
 * null.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.common.models.LocationInfoModel

import com.google.gson.annotations.SerializedName

data class AllowLocationSharingParam(
    @SerializedName("allowLocationSharing")
    val allowLocationSharing: Boolean,
    @SerializedName("updateLocation")
    val updateLocation: LocationInfoModel? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllowLocationSharingParam> {
            override fun createFromParcel(parcel: Parcel): AllowLocationSharingParam {
                return AllowLocationSharingParam(parcel)
            }

            override fun newArray(size: Int): Array<AllowLocationSharingParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Reads in write order: first the int flag, where any nonzero value means true, then the
     * nested parcelable using this class's class loader.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readParcelable(AllowLocationSharingParam::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (allowLocationSharing) 1 else 0)
        dest.writeParcelable(updateLocation, flags)
    }
}
