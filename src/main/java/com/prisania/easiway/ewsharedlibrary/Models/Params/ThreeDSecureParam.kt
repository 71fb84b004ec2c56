/*
 * Holds three strings (type, setupIntentId and firstDigits) and moves them through an Android
 * Parcel in that order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

data class ThreeDSecureParam(val type: String, val setupIntentId: String, val firstDigits: String): Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<ThreeDSecureParam> = object : Parcelable.Creator<ThreeDSecureParam> {
            override fun createFromParcel(source: Parcel): ThreeDSecureParam = ThreeDSecureParam(source)
            override fun newArray(size: Int): Array<ThreeDSecureParam?> = arrayOfNulls(size)
        }
    }

    /**
     * Read order must match writeToParcel. All three values are strings, so swapping two writes
     * would silently swap the values on read, and a null read makes !! throw.
     */
    private constructor(source: Parcel) : this(source.readString()!!, source.readString()!!, source.readString()!!) { }
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest!!) {
            writeString(type)
            writeString(setupIntentId)
            writeString(firstDigits)
        }
    }
}
