/*
 * Wraps a single city code in a Parcelable, so the parcel holds just that one string.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

/**
 * @param city 도시 코드
 */
data class AvailableConfigParameter(
    val city: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvailableConfigParameter> {
            // The !! makes a null string in the parcel throw instead of giving a null city.
            override fun createFromParcel(parcel: Parcel) = AvailableConfigParameter(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AvailableConfigParameter>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(city)
    }
}
