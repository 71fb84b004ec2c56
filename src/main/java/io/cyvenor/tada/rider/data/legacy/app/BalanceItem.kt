/*
 * Holds one balance entry as read by Gson from the JSON keys named in the annotations, and lets it
 * pass between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and the CREATOR companion rebuilds an instance by reading them back in that same order,
 * so the two lists must always change together. The helper getters turn the raw timestamp strings
 * into Joda DateTime values in the device zone and choose a display label for the channel.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Amounts and discounts come in local and global pairs, each with its own currency code field; the
 * four doubles default to 0.0 only when the object is built from Kotlin code that omits them.
 */
data class BalanceItem(
                @SerializedName("id")
                val id: String,
                @SerializedName("ownerUuid")
                val ownerUuid: String,
                @SerializedName("ownerModel")
                val ownerModel: String,
                @SerializedName("channel")
                val channel: String,
                @SerializedName("channelName")
                val channelName: String? = null,
                @SerializedName("channelAccountName")
                val channelAccountName: String? = null,
                @SerializedName("channelIdentifier")
                val channelIdentifier: String,
                @SerializedName("description")
                val description: String?,
                @SerializedName("type")
                val type: Int,
                @SerializedName("status")
                val status: Int,
                @SerializedName("region")
                val region: String,
                @SerializedName("paymentMethod")
                val paymentMethod: String?,
                @SerializedName("originCurrency")
                val originCurrency: String?,
                @SerializedName("localCurrency")
                val localCurrency: String?,
                @SerializedName("globalCurrency")
                val globalCurrency: String?,
                @SerializedName("localAmount")
                val localAmount: Double = 0.0,
                @SerializedName("globalAmount")
                val globalAmount: Double = 0.0,
                @SerializedName("localDiscount")
                val localDiscount: Double = 0.0,
                @SerializedName("globalDiscount")
                val globalDiscount: Double = 0.0,
                @SerializedName("createdAt")
                val _createdAt: String?,
                @SerializedName("updatedAt")
                val _updatedAt: String?,
                @SerializedName("displayDescription")
                val displayDescription: String
) : Parcelable {
    // Writes every value by position, with no keys or version marker; nullable strings such as
    // channelName are written as they are, which is why createFromParcel reads those without !!
    // while the non-null ones are asserted.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(ownerUuid)
        writeString(ownerModel)
        writeString(channel)
        writeString(channelName)
        writeString(channelAccountName)
        writeString(channelIdentifier)
        writeString(description)
        writeInt(type)
        writeInt(status)
        writeString(region)
        writeString(paymentMethod)
        writeString(originCurrency)
        writeString(localCurrency)
        writeString(globalCurrency)
        writeDouble(localAmount)
        writeDouble(globalAmount)
        writeDouble(localDiscount)
        writeDouble(globalDiscount)
        writeString(_createdAt)
        writeString(_updatedAt)
        writeString(displayDescription)
    }

    // Returns channelName when it is present and the raw channel code otherwise; an empty but
    // non-null channelName is returned unchanged rather than replaced.
    fun getChannelNameText(): String = channelName ?: channel

    // Parses the stored ISO-8601 text, then moves it to the device's default zone, which keeps the
    // same instant and shifts only the displayed fields; both getters parse again on every call
    // and cache nothing.
    fun getCreatedAt(): DateTime = DateTime.parse(_createdAt).withZone(DateTimeZone.getDefault())
    fun getUpdatedAt(): DateTime = DateTime.parse(_updatedAt).withZone(DateTimeZone.getDefault())

    // Zero means the parcel holds no file descriptors.
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BalanceItem> {
        /**
         * The argument order mirrors writeToParcel exactly; reading in any other order would
         * silently assign, for example, the ownerModel string to ownerUuid, or mix up the four
         * amount and discount doubles.
         */
        override fun createFromParcel(parcel: Parcel) = BalanceItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!
        )
        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill in.
         */
        override fun newArray(size: Int) = arrayOfNulls<BalanceItem>(size)
    }
}
