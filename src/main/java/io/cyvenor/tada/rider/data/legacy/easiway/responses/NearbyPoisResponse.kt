/*
 * Pairs an optional region with a list of points of interest from JSON. It parcels them as a
 * presence flag and the region's fields inline, then the list size, then each location through
 * writeParcelable. The Parcel constructor reads the same sequence, getting the region through the
 * Parcelize-generated creator.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

data class NearbyPoisResponse(
    @SerializedName("region")
    val region: RegionModel?,
    @SerializedName("pois")
    val pois: List<LocationInfoModel>
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // The generated creator reads the region's fields directly from the parcel. This
            // matches writeToParcel, which writes them inline rather than through writeParcelable.
            parcelableCreator<RegionModel>().createFromParcel(parcel)
        },
        parcel.run {
            val size = readInt()
            // Sized to the count just read, so a size of 3 reads exactly three entries.
            // readParcelable is typed nullable, which is why the cast to List<LocationInfoModel>
            // needs the UNCHECKED_CAST suppression.
            ArrayList<LocationInfoModel?>(size).also {
                repeat(size) { _ ->
                    it.add(readParcelable<LocationInfoModel>(NearbyPoisResponse::class.java.classLoader))
                }
            } as List<LocationInfoModel>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // let returns Unit from writeToParcel, not null, so the elvis branch writes 0 only when
        // region is null.
        region?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(pois.size)
        pois.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NearbyPoisResponse> {
        override fun createFromParcel(parcel: Parcel): NearbyPoisResponse {
            return NearbyPoisResponse(parcel)
        }

        override fun newArray(size: Int): Array<NearbyPoisResponse?> {
            return arrayOfNulls(size)
        }
    }
}
