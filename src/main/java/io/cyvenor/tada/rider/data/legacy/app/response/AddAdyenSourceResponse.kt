/*
 * Carries an optional card and an optional payment verification result from a JSON response and
 * makes the pair Parcelable. Each property is written as an int flag, 0 for null and 1 for
 * present, followed by that object's own parcel data when present. Creator reads a flag and then
 * either yields null or delegates to that type's CREATOR. On both sides the card block comes
 * before the verify block.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.easiway.CardModel

data class AddAdyenSourceResponse(
        @SerializedName("creditcard")
        val creditcard: CardModel? = null,
        @SerializedName("verify")
        val verify: PaymentsResponse? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (creditcard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creditcard.writeToParcel(this, flags)
            }

            if (verify == null) {
                writeInt(0)
            } else {
                writeInt(1)
                verify.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<AddAdyenSourceResponse> = Creator()
    }

    class Creator : Parcelable.Creator<AddAdyenSourceResponse> {
        override fun createFromParcel(parcel: Parcel): AddAdyenSourceResponse {
            return AddAdyenSourceResponse(
                    if (parcel.readInt() == 0) null else CardModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PaymentsResponse.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AddAdyenSourceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
