/*
 * Carries four string fields that Gson fills from JSON by their serialized names, and that move
 * between Android components inside a Parcel. writeToParcel writes them in declaration order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SetupIntentResponse(
    @SerializedName("setupIntentId")
    val setupIntentId: String,

    @SerializedName("setupIntentSecret")
    val setupIntentSecret: String,

    @SerializedName("customer")
    val customer: String,

    @SerializedName("publishableKey")
    val publishableKey: String
) : Parcelable {

    /**
     * Each readString result is asserted non-null with !!, so a parcel holding a null string
     * throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(setupIntentId)
            writeString(setupIntentSecret)
            writeString(customer)
            writeString(publishableKey)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SetupIntentResponse> = object : Parcelable.Creator<SetupIntentResponse> {
            override fun createFromParcel(parcel: Parcel) = SetupIntentResponse(parcel)
            override fun newArray(size: Int): Array<SetupIntentResponse?> = arrayOfNulls(size)
        }
    }
}
