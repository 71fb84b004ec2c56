/*
 * Holds the trip rules nested in CorporateModel and parcels them as a string list, an Int-coded
 * Boolean and a string, in that order, which createFromParcel reads back in the same order.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomizationRule(
    @SerializedName("tripTags") val tripTags: List<String>,
    @SerializedName("reasonInputRequired") val reasonInputRequired: Boolean,
    @SerializedName("vehicleRestrictionType") val vehicleRestrictionType: String
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
	dest.writeStringList(tripTags)
	dest.writeInt(if (reasonInputRequired) 1 else 0	)
	dest.writeString(vehicleRestrictionType)
    }

    override fun describeContents(): Int {
	return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomizationRule> {
	override fun createFromParcel(parcel: Parcel): CustomizationRule {
	    // Each !! throws NullPointerException when the list or string read back is null.
	    return CustomizationRule(
		parcel.createStringArrayList()!!,
		parcel.readInt() != 0,
		parcel.readString()!!
	    )
	}

	override fun newArray(size: Int): Array<CustomizationRule?> {
	    return arrayOfNulls(size)
	}
    }


}
