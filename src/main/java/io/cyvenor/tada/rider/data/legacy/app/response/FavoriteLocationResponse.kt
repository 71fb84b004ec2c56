/*
 * Groups home, office and other saved locations as LocationInfoModel values, all of them optional.
 * writeToParcel writes home and office as parcelables and then a presence flag for the list, and
 * Creator reads the same sequence back, so the two must change together. A null list and an empty
 * list stay distinct: null writes only 0, while an empty list writes 1 and then size 0.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

data class FavoriteLocationResponse(
    @SerializedName("homeLocation") val homeLocation: LocationInfoModel? = null,
    @SerializedName("officeLocation") val officeLocation: LocationInfoModel? = null,
    @SerializedName("favoriteLocations") val favoriteLocations: List<LocationInfoModel>? = null
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.homeLocation, flags)
        dest.writeParcelable(this.officeLocation, flags)
        val favoriteLocations = this.favoriteLocations
        // A leading 0 marks a missing list, 1 is followed by the size and the items
        if (favoriteLocations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(favoriteLocations.size)
            for (location in favoriteLocations) {
                dest.writeParcelable(location, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FavoriteLocationResponse> {
        override fun createFromParcel(source: Parcel): FavoriteLocationResponse {
            // Home and office may come back null, which fits their nullable fields; only the list
            // items are forced non-null.
            val homeLocation = source.readParcelable<LocationInfoModel>(FavoriteLocationResponse::class.java.classLoader)
            val officeLocation = source.readParcelable<LocationInfoModel>(FavoriteLocationResponse::class.java.classLoader)
            val favoriteLocations: ArrayList<LocationInfoModel>?
            if (source.readInt() == 0) {
                favoriteLocations = null
            } else {
                // Example: a list of two locations was written as 1, 2, item, item, so count here
                // is 2, the list is presized to 2, and two items are read.
                val count = source.readInt()
                favoriteLocations = ArrayList(count)
                for (i in 0 until count) {
                    // If an item reads back as null, !! throws and the whole read fails.
                    favoriteLocations.add(source.readParcelable<LocationInfoModel>(FavoriteLocationResponse::class.java.classLoader)!!)
                }
            }
            return FavoriteLocationResponse(homeLocation, officeLocation, favoriteLocations)
        }

        override fun newArray(size: Int): Array<FavoriteLocationResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteLocationResponse> = Creator()
    }
}
