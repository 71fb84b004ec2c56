/*
 * Models a region name with its list of city names, mapped from JSON by Gson and parcelled as one
 * string plus a string list. createFromParcel reads the two values in the same order that
 * writeToParcel writes them.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailableRegion(
        @SerializedName("region") val region: String,
        @SerializedName("cityList") val cityList: List<String>
) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(region)
                out.writeStringList(cityList)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AvailableRegion> {
                        override fun createFromParcel(parcel: Parcel): AvailableRegion {
                                // Both values are asserted non-null, so a null region or city list
                                // in the Parcel throws NullPointerException.
                                return AvailableRegion(parcel.readString()!!, parcel.createStringArrayList()!!)
                        }

                        override fun newArray(size: Int): Array<AvailableRegion?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
