/*
 * Warehouse holds a warehouse record parsed from JSON and flattens it into an Android Parcel so it
 * can be passed between components. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in exactly that order. The nested location is written
 * inline by its own writeToParcel and read back through Location.CREATOR.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Warehouse(
        @SerializedName("id")
        val id:String,
        @SerializedName("name")
        var name:String,
        @SerializedName("region")
        val region:String,
        @SerializedName("regionPrimary")
        var regionPrimary:Boolean,
        @SerializedName("available")
        var available:Boolean,
        @SerializedName("location")
        var location:Location,
        @SerializedName("timeCreated")
        val timeCreated:String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(region)
        // Parcel has no boolean write here, so true is stored as 1 and false as 0, and the reader
        // treats any non-zero int as true.
        writeInt((if (regionPrimary) 1 else 0))
        writeInt((if (available) 1 else 0))
        // Location is written inline with no presence flag, so location must never be null and
        // must be read at this exact position.
        location.writeToParcel(dest, flags)
        writeString(timeCreated)
    }

    class Creator : Parcelable.Creator<Warehouse> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads happen in the same
         * order as the writes above; the !! throws if a string slot holds null.
         */
        override fun createFromParcel(source: Parcel): Warehouse =
                Warehouse(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        Location.CREATOR.createFromParcel(source),
                        source.readString()!!
                )

        override fun newArray(size: Int): Array<Warehouse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Warehouse> = Creator()
    }
}
