/*
 * Holds a corporate account record read from JSON by Gson, and lets it pass through an Android
 * Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the same order and
 * with the same flag layout. The nested customization rule writes its fields into the same stream
 * through its own parcel methods.
 */
package io.cyvenor.tada.rider.network.users.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CorporateResponse(

    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("onetime_code_required") val onetimeCodeRequired: Boolean? = false,
    @SerializedName("type") val corpType: String? = null,
    @SerializedName("paymentType") val paymentType: Int? = null,
    @SerializedName("smartCallUnavailable") val smartCallUnavailable: Boolean? = false,
    @SerializedName("corporatePaymentAvailable") val corporatePaymentAvailable: Boolean,
    @SerializedName("customizationRule") val customizationRule: CustomizationRuleResponse?

) : Parcelable {

    // Each nullable value is preceded by an int flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: id 42 writes the int 1 and then the long 42, and the reader sees 1, not 0, so
        // it reads the long back. A null id writes only 0 and no long.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        // Strings are written without a flag because writeString accepts null and readString
        // returns it.
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(email)
        if (onetimeCodeRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as the int 1 or 0, and the reader turns it back with readInt()
            // != 0.
            parcel.writeInt(if (onetimeCodeRequired) 1 else 0)
        }
        parcel.writeString(corpType)
        if (paymentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentType)
        }
        if (smartCallUnavailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (smartCallUnavailable) 1 else 0)
        }
        // corporatePaymentAvailable is non-null, so it is written with no presence flag, and the
        // reader must read exactly one int here.
        parcel.writeInt(if (corporatePaymentAvailable) 1 else 0)
        if (customizationRule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested rule adds its fields to this same parcel, and the reader calls
            // CustomizationRuleResponse.CREATOR at the matching position.
            customizationRule.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CorporateResponse> {
        /**
         * Kotlin evaluates the arguments left to right, so each flag int is read before its value,
         * in the order writeToParcel wrote them. Reordering fields in one method without the other
         * shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): CorporateResponse {
            return CorporateResponse(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else CustomizationRuleResponse.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        /**
         * The Parcel framework calls this when it needs an array of this type.
         */
        override fun newArray(size: Int): Array<CorporateResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorporateResponse> = Creator()
    }
}
