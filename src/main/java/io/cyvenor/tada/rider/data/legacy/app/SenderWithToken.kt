/*
 * Pairs a Sender with a Token, from JSON or from a Parcel. The sender is written first and the
 * token right after it, with no markers between them, and the Creator reads them back in that same
 * order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 사용자 정보와 토큰 정보를 담는 모델
 */
data class SenderWithToken(
        @SerializedName("sender")
        val sender: Sender,
        @SerializedName("token")
        val token: Token
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sender.writeToParcel(parcel, flags)
        token.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SenderWithToken> {

        /**
         * Each nested CREATOR must consume exactly what its writeToParcel wrote, or the token read
         * starts at the wrong position.
         */
        override fun createFromParcel(parcel: Parcel): SenderWithToken = SenderWithToken(
                Sender.CREATOR.createFromParcel(parcel),
                Token.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<SenderWithToken?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SenderWithToken> = Creator()
    }
}
