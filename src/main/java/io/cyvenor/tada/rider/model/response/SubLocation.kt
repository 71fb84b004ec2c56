/*
 * Models a JSON location entry with two required strings, four nullable strings, two coordinates
 * and an Int. writeToParcel and the constructor behind CREATOR copy all nine values through a
 * Parcel. Both must keep the same order and types, because a Parcel stores no field names.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubLocation(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("address")
        val address: String?,
        @SerializedName("postalCode")
        val postalCode: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("allowanceType")
        val allowanceType: Int
) : Parcelable {

    /**
     * Only id and name are asserted non-null. The four optional strings keep whatever null
     * readString returns, matching the nullable writeString calls in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt()
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeString(address)
        writeString(postalCode)
        writeString(description)
        writeString(image)
        // The coordinates are written as doubles so that the constructor's readDouble calls line
        // up. Changing either side alone shifts every later value.
        writeDouble(latitude)
        writeDouble(longitude)
        writeInt(allowanceType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubLocation> = object : Parcelable.Creator<SubLocation> {
            override fun createFromParcel(parcel: Parcel) = SubLocation(parcel)
            override fun newArray(size: Int): Array<SubLocation?> = arrayOfNulls(size)
        }
    }
}
