/*
 * Wraps one LocationInfoModel under the Gson key "location" so a live location update for a ride
 * can be passed in an Android Parcel.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.common.models.LocationInfoModel

import com.google.gson.annotations.SerializedName

data class UpdateRideLiveLocationParam(@SerializedName("location") val location: LocationInfoModel): Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<UpdateRideLiveLocationParam> = object : Parcelable.Creator<UpdateRideLiveLocationParam> {
            override fun createFromParcel(source: Parcel): UpdateRideLiveLocationParam = UpdateRideLiveLocationParam(source)
            override fun newArray(size: Int): Array<UpdateRideLiveLocationParam?> = arrayOfNulls(size)
        }
    }

    /**
     * readParcelable uses this class's loader to look up the class named in the parcel. !! throws
     * if the parcel held null there.
     */
    private constructor(source: Parcel): this(source.readParcelable<LocationInfoModel>(UpdateRideLiveLocationParam::class.java.classLoader)!!) {}
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the class name ahead of the contents, and the readParcelable call
        // in the private constructor depends on this.
        dest!!.writeParcelable(location, flags)
    }
}
