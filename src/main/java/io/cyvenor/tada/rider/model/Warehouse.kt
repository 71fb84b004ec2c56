/*
 * Holds a warehouse record that Gson maps from JSON by its SerializedName keys and that Android
 * can pass through a Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in the
 * same order, with Location's own fields in the middle.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.Location

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Warehouse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("regionPrimary")
    var regionPrimary: Boolean,
    @SerializedName("available")
    var available: Boolean,
    @SerializedName("location")
    var location: Location,
    @SerializedName("timeCreated")
    val timeCreated: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Warehouse> {
            override fun createFromParcel(parcel: Parcel) = Warehouse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                Location.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Warehouse>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(region)
        // Booleans travel as 1 or 0 and are read back with readInt() != 0, so both values survive
        // the round trip.
        out.writeInt(if (regionPrimary) 1 else 0)
        out.writeInt(if (available) 1 else 0)
        // Calling Location's writeToParcel directly writes no class name first, so the reader has
        // to call Location.CREATOR itself instead of readParcelable.
        location.writeToParcel(out, i)
        out.writeString(timeCreated)
    }
}
