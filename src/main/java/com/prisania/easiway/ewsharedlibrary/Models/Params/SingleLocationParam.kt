/*
 * Wraps a single LocationTimeParam under the Gson key "location" and parcels it by handing off to
 * that type's own writeToParcel and CREATOR.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SingleLocationParam(@SerializedName("location") val location: LocationTimeParam): Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<SingleLocationParam> = object : Parcelable.Creator<SingleLocationParam> {
            override fun createFromParcel(source: Parcel): SingleLocationParam = SingleLocationParam(source)
            override fun newArray(size: Int): Array<SingleLocationParam?> = arrayOfNulls(size)
        }
    }

    /**
     * No class name or null marker comes before the location's data, so it must be rebuilt through
     * LocationTimeParam.CREATOR directly rather than through readParcelable.
     */
    private constructor(source: Parcel): this(LocationTimeParam.CREATOR.createFromParcel(source)) {}
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        location.writeToParcel(dest!!,flags)
    }
}
