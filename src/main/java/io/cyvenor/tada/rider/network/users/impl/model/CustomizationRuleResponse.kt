/*
 * Holds a customization rule read from JSON and passes it through a Parcel as a string list, an
 * int boolean and a string, with no null flags. CorporateResponse embeds it inside its own parcel
 * stream.
 */
package io.cyvenor.tada.rider.network.users.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomizationRuleResponse(

    @SerializedName("tripTags") val tripTags : List<String>,
    @SerializedName("reasonInputRequired") val reasonInputRequired : Boolean,
    @SerializedName("vehicleRestrictionType") val vehicleRestrictionType : String

) : Parcelable {

    /**
     * The parcel carries no field names, so this order must match the order that createFromParcel
     * reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tripTags)
        parcel.writeInt(if (reasonInputRequired) 1 else 0)
        parcel.writeString(vehicleRestrictionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CustomizationRuleResponse> {
        override fun createFromParcel(parcel: Parcel): CustomizationRuleResponse {
            return CustomizationRuleResponse(
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomizationRuleResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomizationRuleResponse> = Creator()
    }
}
