/*
 * Describes a place (coordinates plus optional name, address, place ids, type and language) read
 * from JSON and made Parcelable. writeToParcel emits the fields in declaration order, and Creator
 * rebuilds them by position from that sequence. The nullable placeType is preceded by an int
 * marker, so any field change must keep the write order, the marker and the read order in step.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SyroLixLocationInfoModel(
        @SerializedName("latitude")
    var latitude: Double,
        @SerializedName("longitude")
    var longitude: Double,
        @SerializedName("name")
    val name: String? = null,
        @SerializedName("placeName")
    val placeName: String? = null,
        @SerializedName("address")
    val address: String? = null,
        @SerializedName("postalCode")
    val postalCode: String? = null,
        @SerializedName("googlePlaceId", alternate = ["google_place_id"])
    val googlePlaceId: String? = null,
        @SerializedName("placeId")
    val placeId: String? = null,
        @SerializedName("subPlaceId")
    val subPlaceId: String? = null,
        @SerializedName("placeType")
    val placeType: Int? = null,
        @SerializedName("language")
    val language: String? = null,
        val subName : String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(name)
        dest.writeString(placeName)
        dest.writeString(address)
        dest.writeString(postalCode)
        dest.writeString(googlePlaceId)
        dest.writeString(placeId)
        dest.writeString(subPlaceId)
        // Presence marker followed by the value when placeType is set
        if (placeType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(placeType)
        }
        dest.writeString(language)
        dest.writeString(subName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SyroLixLocationInfoModel> {
        override fun createFromParcel(parcel: Parcel): SyroLixLocationInfoModel {
            return SyroLixLocationInfoModel(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SyroLixLocationInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyroLixLocationInfoModel> = Creator()
    }
}
