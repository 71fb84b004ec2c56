/*
 * Holds a type, an identifier and an IMEI string from JSON and parcels them as three strings in
 * declaration order, which createFromParcel reads back in the same order.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdentifierModel(
    @SerializedName("type") val type: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("imei") val imei: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
	dest.writeString(type)
	dest.writeString(identifier)
	dest.writeString(imei)
    }

    override fun describeContents(): Int {
	return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentifierModel> {
	override fun createFromParcel(parcel: Parcel): IdentifierModel {
	    // Each !! throws NullPointerException if the parcel carried a null at that position.
	    return IdentifierModel(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	    )
	}

	override fun newArray(size: Int): Array<IdentifierModel?> {
	    return arrayOfNulls(size)
	}
    }


}
