/*
 * Holds a top-up channel name and a promotion URL parsed by Gson, and passes them as a Parcelable.
 * The raw channel string is kept in the private _channel field, and that string is what gets
 * parcelled. The public channel property converts it on demand.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.model.type.WalletTopUpChannel

data class TopUpPromotionResponse(
    @SerializedName("channel") private val _channel : String,
    @SerializedName("promotionUrl") val promotionUrl : String
) : Parcelable {

    /**
     * Converts on every access. The !! throws a NullPointerException whenever
     * WalletTopUpChannel.fromName returns null for the stored name.
     */
    val channel : WalletTopUpChannel
        get() {
            return WalletTopUpChannel.fromName(_channel)!!
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_channel)
        dest.writeString(promotionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TopUpPromotionResponse> {
        override fun createFromParcel(parcel: Parcel): TopUpPromotionResponse {
            return TopUpPromotionResponse(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TopUpPromotionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpPromotionResponse> = Creator()
    }

}
