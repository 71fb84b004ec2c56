/*
 * Holds a place with its address and coordinates. Gson fills it from JSON using the serialized
 * names, and Android components pass it to each other as a Parcelable. writeToParcel and CREATOR
 * must keep the same field order, because a parcel is read back by position, not by name.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Location(
        @SerializedName("id")
        val id: String,
        @SerializedName("address")
        val address: String,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("googlePlaceId")
        val googlePlaceId: String? = null,
        @SerializedName("nickname")
        var nickname: String? = null,
        @SerializedName("locationDetail")
        var locationDetail: String? = null,
        @SerializedName("name")
        val name: String? = null
) : Parcelable {
    companion object {
        @kotlin.jvm.JvmField val CREATOR: Parcelable.Creator<io.cyvenor.tada.rider.data.legacy.app.Location> = object : Parcelable.Creator<io.cyvenor.tada.rider.data.legacy.app.Location> {
            // Reads fields in exactly the order writeToParcel wrote them. id and address are
            // asserted non-null, so a parcel with null in either place throws.
            override fun createFromParcel(parcel: Parcel): io.cyvenor.tada.rider.data.legacy.app.Location = io.cyvenor.tada.rider.data.legacy.app.Location(
                    id = parcel.readString()!!,
                    address = parcel.readString()!!,
                    latitude = parcel.readDouble(),
                    longitude = parcel.readDouble(),
                    googlePlaceId = parcel.readString(),
                    nickname = parcel.readString(),
                    locationDetail = parcel.readString(),
                    name = parcel.readString()
            )

            override fun newArray(size: Int): Array<io.cyvenor.tada.rider.data.legacy.app.Location?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings are written as they are, so createFromParcel reads null back for them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(googlePlaceId)
        dest.writeString(nickname)
        dest.writeString(locationDetail)
        dest.writeString(name)
    }
}
