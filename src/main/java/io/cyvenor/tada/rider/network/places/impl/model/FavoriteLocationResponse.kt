/*
 * Holds a rider's home, office and favorite places as Gson reads them from JSON, and lets them
 * travel in an Android Parcel. writeToParcel writes home, then office, then the favorites list
 * with a presence flag. createFromParcel must read the values back in that same order. Each
 * location goes through writeParcelable, so the parcel records its class and the reader needs a
 * class loader to rebuild it.
 */
package io.cyvenor.tada.rider.network.places.impl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.common.models.LocationInfoModel

data class FavoriteLocationResponse(
    @SerializedName("homeLocation")
    val homeLocation: LocationInfoModel? = null,
    @SerializedName("officeLocation")
    val officeLocation: LocationInfoModel? = null,
    @SerializedName("favoriteLocations")
    val favoriteLocations: List<LocationInfoModel>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Home is written before office, and createFromParcel reads them in the same order;
        // swapping either side would swap the two values.
        parcel.writeParcelable(homeLocation, flags)
        parcel.writeParcelable(officeLocation, flags)
        // 0 marks a missing list, 1 is followed by its size and items
        if (favoriteLocations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the items so the reader knows how many to read; for two
            // favorites the parcel holds 1, 2, then two location entries.
            parcel.writeInt(favoriteLocations.size)
            for (location in favoriteLocations) {
                parcel.writeParcelable(location, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FavoriteLocationResponse> {
        override fun createFromParcel(parcel: Parcel): FavoriteLocationResponse {
            // The loader of this class is used to find the LocationInfoModel class named in the
            // parcel.
            val homeLocation = parcel.readParcelable<LocationInfoModel>(FavoriteLocationResponse::class.java.classLoader)
            val officeLocation = parcel.readParcelable<LocationInfoModel>(FavoriteLocationResponse::class.java.classLoader)
            // Only 0 means a missing list; any other flag value is read as present.
            val favoriteLocations = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Elements are typed nullable because readParcelable can return null.
                val list = ArrayList<LocationInfoModel?>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<LocationInfoModel>(FavoriteLocationResponse::class.java.classLoader))
                }
                list
            }
            @Suppress("UNCHECKED_CAST")
            val locations = favoriteLocations as List<LocationInfoModel>?
            return FavoriteLocationResponse(homeLocation, officeLocation, locations)
        }

        override fun newArray(size: Int): Array<FavoriteLocationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
