/*
 * Wraps a list of LocationInfoModel entries and a student-fleet flag as a Gson request body and as
 * a Parcelable. The flag defaults to false when omitted in Kotlin. The parcel layout is a count,
 * one parcelable per location, then the flag as an int. createFromParcel must read these in
 * exactly that order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.common.models.LocationInfoModel

data class BaseProductSearchParam(
    @SerializedName("locations")
    val locations: List<LocationInfoModel>,

    @SerializedName("isStudentFleet")
    val isStudentFleet: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The size prefix tells the reader how many entries follow; with two locations it
            // writes 2 and then two parcelables, and an empty list writes only 0.
            writeInt(locations.size)
            locations.forEach {
                // writeParcelable records each item's class name ahead of its data, which is why
                // the reader supplies a class loader.
                writeParcelable(it, flags)
            }
            // A Parcel here carries the boolean as an int, 1 or 0, and the reader treats any
            // nonzero value as true.
            writeInt(if (isStudentFleet) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BaseProductSearchParam> =
            object : Parcelable.Creator<BaseProductSearchParam> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): BaseProductSearchParam {
                    val locationSize = parcel.readInt()
                    // The list is typed nullable because readParcelable may return null for an
                    // entry.
                    val locations = ArrayList<LocationInfoModel?>(locationSize)
                    for (i in 0 until locationSize) {
                        locations.add(parcel.readParcelable(BaseProductSearchParam::class.java.classLoader))
                    }
                    return BaseProductSearchParam(
                        locations as List<LocationInfoModel>,
                        (parcel.readInt() != 0)
                    )
                }

                override fun newArray(size: Int): Array<BaseProductSearchParam?> =
                    arrayOfNulls(size)
            }
    }
}
