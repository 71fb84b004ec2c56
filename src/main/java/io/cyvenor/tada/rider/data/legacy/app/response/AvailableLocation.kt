/*
 * Describes a place with its address, coordinates, allowance type and nested sub-locations, read
 * from JSON by Gson and passed between Android components as a Parcel. writeToParcel writes the
 * fields in constructor order, and CREATOR reads them back in that same order. Sub-locations are
 * written after a count by their own writeToParcel and read back by SubLocation.CREATOR, so the
 * formats of both classes must stay in step.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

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
        val subLocations: List<SubLocation>,
        @SerializedName("language")
        val language: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(placeId)
        writeString(image)
        writeString(description)
        writeString(name)
        writeString(address)
        writeString(postalCode)
        writeDouble(latitude)
        writeDouble(longitude)
        writeInt(allowanceType)
        writeInt(subLocations.size)
        for (location in subLocations) {
            // Each sub-location appends its fields straight into the same parcel with no per-item
            // length, so reading works only if SubLocation.CREATOR reads exactly what this wrote.
            location.writeToParcel(dest, flags)
        }
        writeString(language)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableLocation> = object : Parcelable.Creator<AvailableLocation> {
            override fun createFromParcel(source: Parcel): AvailableLocation = with(source) {
                // Kotlin evaluates the arguments left to right, which matches the write order.
                // take(readInt()) reads the count before toList pulls any element from the lazy
                // sequence. With a count of 2, two sub-locations are read, and with 0 none are,
                // and then language is read.
                AvailableLocation(
                        readString()!!,
                        readString(),
                        readString(),
                        readString(),
                        readString()!!,
                        readString(),
                        readDouble(),
                        readDouble(),
                        readInt(),
                        generateSequence { SubLocation.CREATOR.createFromParcel(source) }.take(readInt()).toList(),
                        readString()
                )
            }

            override fun newArray(size: Int): Array<AvailableLocation?> = arrayOfNulls(size)
        }
    }
}
