/*
 * Keeps the raw channel string from JSON next to a promotion URL and parcels both strings in
 * order. It turns the raw string into a WalletTopUpChannel only when channel is read.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.model.type.WalletTopUpChannel

data class TopUpPromotionResponse(
    @SerializedName("channel")
    private val _channel: String,

    @SerializedName("promotionUrl")
    val promotionUrl: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Computed on every access from _channel. If fromName returns null, the !! throws
     * NullPointerException at that point rather than during parsing or unparcelling.
     */
    val channel: WalletTopUpChannel
        get() = WalletTopUpChannel.fromName(_channel)!!

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(_channel)
            writeString(promotionUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TopUpPromotionResponse> = object : Parcelable.Creator<TopUpPromotionResponse> {
            override fun createFromParcel(parcel: Parcel) = TopUpPromotionResponse(parcel)
            override fun newArray(size: Int): Array<TopUpPromotionResponse?> = arrayOfNulls(size)
        }
    }
}
