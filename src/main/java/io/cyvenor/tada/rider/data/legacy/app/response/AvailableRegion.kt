/*
 * Pairs a region name with its city names, read from JSON by Gson, and sends them through a Parcel
 * as a string followed by a string list.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailableRegion(
        @SerializedName("region")
        val region: String,
        @SerializedName("cityList")
        val cityList: List<String>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(region)
        // writeStringList writes a count and then each string, which createStringArrayList reads
        // back into a new list.
        writeStringList(cityList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableRegion> = object : Parcelable.Creator<AvailableRegion> {
            override fun createFromParcel(source: Parcel): AvailableRegion = AvailableRegion(
                    source.readString()!!,
                    source.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<AvailableRegion?> = arrayOfNulls(size)
        }
    }
}
