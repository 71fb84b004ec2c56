/*
 * Carries a card-source request for Gson serialization and Parcel transport: encrypted card
 * fields, an Adyen Amount and a pre-auth flag. The writeToParcel and createFromParcel field orders
 * must stay identical, or every later field is read from the wrong place.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

import com.adyen.checkout.components.model.payments.Amount

import com.google.gson.annotations.SerializedName

class AddAdyenSourceParam(

    @SerializedName("type")
    val type: String?,

    @SerializedName("encryptedCardNumber")
    val encryptedCardNumber: String,

    @SerializedName("encryptedExpiryMonth")
    val encryptedExpiryMonth: String?,

    @SerializedName("encryptedExpiryYear")
    val encryptedExpiryYear: String?,

    @SerializedName("encryptedSecurityCode")
    val encryptedSecurityCode: String?,

    @SerializedName("amount")
    val amount: Amount,

    @SerializedName("usePreAuthFlow")
    val usePreAuthFlow: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddAdyenSourceParam> {
            // Of the strings, only encryptedCardNumber is force-unwrapped, so a null there throws
            // NullPointerException, while the other nullable strings come back as null. Amount is
            // read by readParcelable, which uses this class's class loader to load the class named
            // in the parcel; the !! makes a missing amount throw.
            override fun createFromParcel(parcel: Parcel) = AddAdyenSourceParam(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(AddAdyenSourceParam::class.java.classLoader)!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<AddAdyenSourceParam>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(type)
        out.writeString(encryptedCardNumber)
        out.writeString(encryptedExpiryMonth)
        out.writeString(encryptedExpiryYear)
        out.writeString(encryptedSecurityCode)
        out.writeParcelable(amount, i)
        // usePreAuthFlow is stored as 1 or 0 and read back as readInt() != 0.
        out.writeInt(if (usePreAuthFlow) 1 else 0)
    }
}
