/*
 * Describes one nearby driver: its location plus raw car type and engine type codes as Gson reads
 * them from JSON. The public carType and engineType convert the raw codes through the enums'
 * fromValue on each access, so only raw values are parcelled. Parcel order is location, car type
 * int, then engine type string.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel
import el.CarType
import vehicle.EngineType

data class NearByDriverResponse(
    @SerializedName("location") val location: LocationInfoModel,
    @SerializedName("carType") private val _carType: Int,
    @SerializedName("engineType") private val _engineType: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearByDriverResponse> = Creator()
    }

    val carType: CarType
        get() = CarType.fromValue(_carType)

    val engineType: EngineType
        get() = EngineType.fromValue(_engineType)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(location, flags)
        dest.writeInt(_carType)
        dest.writeString(_engineType)
    }

    class Creator : Parcelable.Creator<NearByDriverResponse> {
        /**
         * Both non-null asserts throw if the parcel held a null location or engine string.
         */
        override fun createFromParcel(parcel: Parcel) = NearByDriverResponse(
            parcel.readParcelable<LocationInfoModel>(NearByDriverResponse::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<NearByDriverResponse>(size)
    }
}
