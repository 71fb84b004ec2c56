/*
 * Carries nearby points of interest with an optional region, read from JSON by Gson and parcelled
 * by hand. The region goes first behind a 0/1 presence flag. The list follows as a count and then
 * each location written with writeParcelable, and the Creator reads it back in that same order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

data class NearbyPoisResponse(
    @SerializedName("region") val region: RegionModel?,
    @SerializedName("pois") val pois: List<LocationInfoModel>
):Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearbyPoisResponse> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(null == region) dest.writeInt(0)
        else {
            dest.writeInt(1)
            region.writeToParcel(dest, flags)
        }
        dest.writeInt(pois.size)
        pois.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    class Creator : Parcelable.Creator<NearbyPoisResponse> {
        override fun createFromParcel(parcel: Parcel): NearbyPoisResponse {
            // RegionModel is read through the creator that parcelableCreator returns, so that
            // creator must match the layout region.writeToParcel produced.
            val region =if(0 == parcel.readInt()) null else parcelableCreator<RegionModel>().createFromParcel(parcel)
            // The count fixes how many readParcelable calls follow; an empty list writes 0 and
            // reads nothing more.
            val size= parcel.readInt()
            val pois = ArrayList<LocationInfoModel?>(size)
            repeat(size){
                parcel.readParcelable<LocationInfoModel>(NearbyPoisResponse::class.java.classLoader)
                    .let{ info-> pois.add(info) }
            }
            @Suppress("UNCHECKED_CAST")
            return NearbyPoisResponse(region, pois as List<LocationInfoModel>)
        }

        override fun newArray(size: Int) = arrayOfNulls<NearbyPoisResponse>(size)
    }
}
