/*
 * Holds a nearby-drivers query (car type, location, search distance, whether to include POIs) as a
 * Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in the same order,
 * with the nested location stored inline.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

data class DriversNearbyParam(val car_type: Int,
                              val location: LocationParam,
                              val distance: Double,
                              val include_pois: Boolean) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields go out as car_type, location, distance, include_pois, and createFromParcel reads them
     * back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(car_type)
        // The location fields are written inline here, so LocationParam.CREATOR reads them back at
        // this same position.
        location.writeToParcel(dest, flags)
        dest.writeDouble(distance)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and createFromParcel treats
        // any nonzero value as true.
        dest.writeInt(if (include_pois) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DriversNearbyParam> = Creator()
    }

    class Creator : Parcelable.Creator<DriversNearbyParam> {
        override fun createFromParcel(source: Parcel): DriversNearbyParam =
            DriversNearbyParam(source.readInt(),
                               LocationParam.CREATOR.createFromParcel(source),
                               source.readDouble(),
                               source.readInt() != 0)

        override fun newArray(size: Int): Array<DriversNearbyParam?> = arrayOfNulls(size)
    }
}
