/*
 * Holds a card's brand and last four digits, read from JSON through Gson field names. It passes
 * the pair through an Android Parcel by writing both strings and reading them back in the same
 * order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAdyenPaymentDetailResponse(
    @field:SerializedName("cardBrand")
    val cardBrand: String = "card",
    @field:SerializedName("cardLast4")
    val cardLast4: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardBrand)
        dest.writeString(cardLast4)
    }

    companion object CREATOR : Parcelable.Creator<GetAdyenPaymentDetailResponse> {
        override fun createFromParcel(parcel: Parcel): GetAdyenPaymentDetailResponse =
            GetAdyenPaymentDetailResponse(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<GetAdyenPaymentDetailResponse?> = arrayOfNulls(size)
    }
}
