/*
 * Models a place returned by the server, with optional text fields, coordinates and a list of
 * SubLocation children, and makes it Parcelable. writeToParcel writes the scalar fields, then a
 * count, then asks each SubLocation to write itself into the same Parcel. createFromParcel reads
 * back in that exact order and rebuilds the children through SubLocation.CREATOR, so the two
 * methods and SubLocation's own format must stay in step.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds one place record with coordinates, an allowance type and nested SubLocation entries,
 * parcelled field by field in declaration order.
 */
data class AvailableLocation(
        @SerializedName("placeId")
        val placeId: String,
        @SerializedName("image")
        val image: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("address")
        val address: String,
        @SerializedName("postalCode")
        val postalCode: String?,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("allowanceType")
        val allowanceType: Int,
        @SerializedName("subLocations")
        val subLocations: List<SubLocation>
) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(placeId)
                out.writeString(image)
                out.writeString(description)
                out.writeString(name)
                out.writeString(address)
                out.writeString(postalCode)
                out.writeDouble(latitude)
                out.writeDouble(longitude)
                out.writeInt(allowanceType)
                // The child count is written before the children so the reader knows how many
                // SubLocation records to pull.
                out.writeInt(subLocations.count())
                // Children are written inline into this Parcel, one after another, with no
                // separator or length per child.
                subLocations.forEach { it.writeToParcel(out, flags) }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AvailableLocation> {
                        // The reads mirror writeToParcel's order; reordering one side without the
                        // other shifts every later value.
                        override fun createFromParcel(parcel: Parcel): AvailableLocation {
                                val placeId = parcel.readString()
                                val image = parcel.readString()
                                val description = parcel.readString()
                                val name = parcel.readString()
                                val address = parcel.readString()
                                val postalCode = parcel.readString()
                                val latitude = parcel.readDouble()
                                val longitude = parcel.readDouble()
                                val allowanceType = parcel.readInt()
                                // The count is read once as the range end, and map then calls
                                // SubLocation.CREATOR once per index, each call consuming that
                                // child's fields in sequence.
                                val subLocations = (0 until parcel.readInt()).map {
                                        SubLocation.CREATOR.createFromParcel(parcel) }
                                // placeId and address are asserted non-null here, so a Parcel
                                // carrying null for either throws NullPointerException.
                                return AvailableLocation(
                                        placeId = placeId!!,
                                        image = image,
                                        description = description,
                                        name = name,
                                        address = address!!,
                                        postalCode = postalCode,
                                        latitude = latitude,
                                        longitude = longitude,
                                        allowanceType = allowanceType,
                                        subLocations = subLocations
                                )
                        }

                        override fun newArray(size: Int): Array<AvailableLocation?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
