/*
 * Holds a place as both a Gson model and a Parcelable; the parcel form is written and read by
 * hand. writeToParcel and createFromParcel must list the fields in exactly the same order and with
 * the same read and write methods, because a parcel carries no field names. A field added to the
 * constructor therefore needs a write and a read at the same position in both.
 */
package io.cyvenor.tada.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A place as the API sends it and the app stores it. The constructor order is the order the Room
 * DAOs pass their columns in; writeToParcel and CREATOR keep that order too.
 */
data class LocationInfoModel(
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("longitude") var longitude: Double = 0.0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("placeName") val placeName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("tMilliSecond") val tMilliSecond: Long? = null,
    @SerializedName("heading") val heading: Double? = null,
    @SerializedName("accuracy") val accuracy: Float? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("googlePlaceId", alternate = ["google_place_id"]) val googlePlaceId: String? = null,
    @SerializedName("placeId") val placeId: String? = null,
    @SerializedName("subPlaceId") val subPlaceId: String? = null,
    @SerializedName("placeType") val placeType: Int? = null,
    @SerializedName("fromAirport") val fromAirport: Boolean? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("subName") val subName: String? = null,
    @SerializedName("isInRestrictedAreaLocation") val isInRestrictedAreaLocation: Boolean? = null,
    // Whether the map found place details for this location; the picker's sheet reads it.
    val hasPlaceDetail: Boolean = false
) : Parcelable {

    /**
     * Nullable numbers and flags go out as writeValue, so a null comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings go out with writeString; a null alias is written as null and read back as null.
        parcel.writeString(alias)
        parcel.writeString(type)
        // Latitude and longitude are non-null, so they are written as raw doubles with no null
        // marker.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(name)
        parcel.writeString(placeName)
        parcel.writeString(address)
        parcel.writeString(postalCode)
        parcel.writeString(category)
        parcel.writeString(code)
        // writeValue puts a type tag before the value so a null can be told apart. For example,
        // order 3 comes back as the Integer 3, and order null comes back as null.
        parcel.writeValue(order)
        parcel.writeValue(tMilliSecond)
        parcel.writeValue(heading)
        parcel.writeValue(accuracy)
        parcel.writeString(id)
        parcel.writeString(googlePlaceId)
        parcel.writeString(placeId)
        parcel.writeString(subPlaceId)
        parcel.writeValue(placeType)
        parcel.writeValue(fromAirport)
        parcel.writeString(language)
        parcel.writeString(subName)
        parcel.writeValue(isInRestrictedAreaLocation)
        // The non-null flag is stored as an int: true is written as 1, and the reader turns any
        // non-zero value back into true.
        parcel.writeInt(if (hasPlaceDetail) 1 else 0)
    }

    // No file descriptors are written, so the contents flags are 0.
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationInfoModel> {
            override fun createFromParcel(parcel: Parcel): LocationInfoModel {
                // readValue needs a class loader; the one used here is the model's own.
                val loader = LocationInfoModel::class.java.classLoader
                // All 24 arguments are passed by position. Swapping two neighbouring String reads,
                // such as name and placeName, would still compile but would silently swap the
                // values.
                return LocationInfoModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Float?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as Boolean?,
                    parcel.readInt() != 0
                )
            }

            // The array starts filled with nulls; Android fills in the entries when it unparcels
            // an array.
            override fun newArray(size: Int): Array<LocationInfoModel?> = arrayOfNulls(size)
        }
    }
}
