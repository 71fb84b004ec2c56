/*
 * Holds a nonce response filled by Gson and parcels its three strings in declaration order. The
 * raw forgeryStrategy text stays private and is only exposed through a converted Strategy value.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetNonceResponse(
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("forgeryStrategy")
    private val _forgeryStrategy: String,
    @SerializedName("message")
    val message: String?
) : Parcelable {

    /**
     * The conversion runs on every access, so the parcel and the object keep only the raw text and
     * never the Strategy.
     */
    val strategy: Strategy
        get() = Strategy.fromText(_forgeryStrategy)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nonce)
        dest.writeString(_forgeryStrategy)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetNonceResponse> {
            override fun createFromParcel(source: Parcel): GetNonceResponse {
                return source.run {
                    // On reading, nonce and the strategy text must not be null, while message may
                    // come back as null.
                    GetNonceResponse(
                        nonce = readString()!!,
                        _forgeryStrategy = readString()!!,
                        message = readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<out GetNonceResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
