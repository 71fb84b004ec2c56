/*
 * Carries a place-change request, both as a Gson body under the given field names and as an
 * Android Parcelable. writeToParcel writes the fields in declaration order, and the nested Creator
 * reads them back in that exact order, so the two must change together. Nullable string fields are
 * written as possibly-null strings. The nullable reported fields get an int presence flag,
 * followed by their own data written inline rather than as a nested Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.common.models.LocationPoint

data class PlaceChangeRequestDto(
        @SerializedName("placeId")
        val placeId: String?,
        @SerializedName("subPlaceId")
        val subPlaceId: String?,
        @SerializedName("placeType")
        val placeType: String,
        @SerializedName("placeChangeRequestType")
        val placeChangeRequestType: String,
        @SerializedName("region")
        val region: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("locationPoint")
        val locationPoint: LocationPoint,
        @SerializedName("address")
        val address: String,
        @SerializedName("postalCode")
        val postalCode: String,
        @SerializedName("buildingName")
        val buildingName: String?,
        @SerializedName("reportedFields")
        val reportedFields: ReportedFields?,
        @SerializedName("placeCategory")
        val placeCategory: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeString(subPlaceId)
        parcel.writeString(placeType)
        parcel.writeString(placeChangeRequestType)
        parcel.writeString(region)
        parcel.writeString(city)
        parcel.writeParcelable(locationPoint, flags)
        parcel.writeString(address)
        parcel.writeString(postalCode)
        parcel.writeString(buildingName)
        // Presence flag followed by the inline fields
        if (reportedFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // ReportedFields writes its fields straight into this parcel, so the reader must call
            // ReportedFields.CREATOR.createFromParcel at exactly this position.
            reportedFields.writeToParcel(parcel, flags)
        }
        // placeCategory follows the optional block. A reader that skipped the flag check would
        // misread it: with the flag 0, the next value read is placeCategory itself.
        parcel.writeString(placeCategory)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PlaceChangeRequestDto> {
        override fun createFromParcel(parcel: Parcel): PlaceChangeRequestDto {
            // Reads back in writeToParcel's order. Each !! throws NullPointerException if the
            // parcel holds null where a non-null field is expected, so no partial object is built.
            return PlaceChangeRequestDto(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<LocationPoint>(PlaceChangeRequestDto::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ReportedFields.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlaceChangeRequestDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceChangeRequestDto> = Creator()
    }
}
