/*
 * Describes a nearby driver from JSON: a location, a raw car type number and an engine type
 * string. Getters convert the raw values to CarType and EngineType on each access. The parcel
 * holds the location, the int and the string, in that order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import el.CarType
import vehicle.EngineType

import io.cyvenor.tada.common.models.LocationInfoModel

data class NearByDriverResponse(
    @SerializedName("location")
    val location: LocationInfoModel,
    @SerializedName("carType")
    private val _carType: Int,
    @SerializedName("engineType")
    private val _engineType: String
) : Parcelable {
    /**
     * Recomputed from the stored int on every read. The raw int, not the converted value, is what
     * is parceled and what the data class equals compares.
     */
    val carType: CarType
        get() = CarType.fromValue(_carType)
    val engineType: EngineType
        get() = EngineType.fromValue(_engineType)

    /**
     * The !! calls make reading throw a NullPointerException if the parcel holds a null location
     * or a null engine type string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<LocationInfoModel>(NearByDriverResponse::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeInt(_carType)
        parcel.writeString(_engineType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NearByDriverResponse> {
        override fun createFromParcel(parcel: Parcel): NearByDriverResponse {
            return NearByDriverResponse(parcel)
        }

        override fun newArray(size: Int): Array<NearByDriverResponse?> {
            return arrayOfNulls(size)
        }
    }
}
