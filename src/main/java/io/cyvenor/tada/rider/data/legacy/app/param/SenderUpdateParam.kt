/*
 * Holds the sender profile, plan numbers and address and location fields for a JSON update through
 * Gson names, and moves them between Android components as a Parcelable. writeToParcel lays the
 * fields out in a fixed order, and Creator.createFromParcel reads them back in exactly that order.
 * Adding, removing or reordering a field means changing both sides together. Nullable numbers and
 * booleans carry a presence flag before their value.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SenderUpdateParam(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("available")
    var available: Boolean? = null,

    @SerializedName("regularPlan")
    var regularPlan: Int? = null,
    @SerializedName("ondemandPlan")
    val ondemandPlan: Int? = null,

    @SerializedName("addressName")
    val addressName: String? = null,
    @SerializedName("outOfCity")
    val outOfCity: Boolean = false,
    @SerializedName("address")
    val address: String? = null,

    @SerializedName("addressNickname")
    val addressNickname: String? = null,
    @SerializedName("locationDetail")
    val locationDetail: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("googlePlaceId")
    val googlePlaceId: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)

        // A nullable field is written as a leading int: 0 alone for null, or 1 followed by the
        // value. So available = false gives 1, 0 and null gives just 0.
        if (available == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (available!!) 1 else 0)
        }

        if (regularPlan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(regularPlan!!)
        }

        if (ondemandPlan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ondemandPlan)
        }

        parcel.writeString(addressName)
        // outOfCity and isDefault are non-null, so each is one int with no presence flag.
        parcel.writeInt(if (outOfCity) 1 else 0)
        parcel.writeString(address)
        parcel.writeString(addressNickname)
        parcel.writeString(locationDetail)

        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A latitude of 0.0 is still written as 1 then 0.0, so it stays distinct from null.
            parcel.writeDouble(latitude!!)
        }

        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        }

        parcel.writeString(googlePlaceId)
        parcel.writeInt(if (isDefault) 1 else 0)
    }

    class Creator : Parcelable.Creator<SenderUpdateParam> {
        override fun createFromParcel(source: Parcel): SenderUpdateParam {
            // Kotlin evaluates named arguments in the order written, which keeps these reads
            // aligned with the writes. When a presence flag reads 0, the if skips the value read,
            // so the next field starts at the right position.
            return SenderUpdateParam(
                name = source.readString(),
                phone = source.readString(),
                available = if (source.readInt() == 0) null else (source.readInt() != 0),
                regularPlan = if (source.readInt() == 0) null else source.readInt(),
                ondemandPlan = if (source.readInt() == 0) null else source.readInt(),
                addressName = source.readString(),
                outOfCity = source.readInt() != 0,
                address = source.readString(),
                addressNickname = source.readString(),
                locationDetail = source.readString(),
                latitude = if (source.readInt() == 0) null else source.readDouble(),
                longitude = if (source.readInt() == 0) null else source.readDouble(),
                googlePlaceId = source.readString(),
                isDefault = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SenderUpdateParam?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SenderUpdateParam> = Creator()
    }
}
