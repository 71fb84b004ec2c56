/*
 * Describes a sub-location with an id, name, coordinates, allowance type and optional text fields.
 * Gson fills it from the SerializedName keys, and it moves between Android components as a
 * Parcelable. writeToParcel writes ten values in constructor order, and Creator.createFromParcel
 * reads them back in the same order with matching types, so the strings, doubles and int must stay
 * aligned.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubLocation(
    @SerializedName("id") val id : String,
    @SerializedName("name") val name : String,
    @SerializedName("address") val address : String?,
    @SerializedName("postalCode") val postalCode : String?,
    @SerializedName("description") val description : String?,
    @SerializedName("image") val image : String?,
    @SerializedName("latitude") val latitude : Double,
    @SerializedName("longitude") val longitude : Double,
    @SerializedName("allowanceType") val allowanceType : Int,
    @SerializedName("language") val language : String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The nullable strings are written as they are, because writeString accepts null and
        // readString returns it. So address, postalCode, description, image and language come back
        // as null.
        dest.writeString(address)
        dest.writeString(postalCode)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeInt(allowanceType)
        dest.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubLocation> {
        override fun createFromParcel(parcel: Parcel): SubLocation {
            // Only id and name are asserted with !!, which throws if either reads back null.
            return SubLocation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubLocation> = Creator()
    }

}
