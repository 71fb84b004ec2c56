/*
 * Carries a sender location's nickname, detail text and default flag. Gson serializes it under the
 * annotated names, and it is a Parcelable. writeToParcel and Creator.createFromParcel must handle
 * the same three fields in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SenderLocationUpdateDto(
    @SerializedName("addressNickname")
    val addressNickname: String? = null,
    @SerializedName("locationDetail")
    val locationDetail: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressNickname)
        parcel.writeString(locationDetail)
        // The boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (isDefault) 1 else 0)
    }

    class Creator : Parcelable.Creator<SenderLocationUpdateDto> {
        override fun createFromParcel(source: Parcel): SenderLocationUpdateDto {
            return SenderLocationUpdateDto(
                addressNickname = source.readString(),
                locationDetail = source.readString(),
                isDefault = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SenderLocationUpdateDto?> =
            arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SenderLocationUpdateDto> = Creator()
    }
}
