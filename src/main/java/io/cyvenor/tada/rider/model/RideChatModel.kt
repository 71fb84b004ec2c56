/*
 * Bundles a ride chat's id, optional chat URL and driver info, ride type and translation flag,
 * parcelled in a fixed order that createFromParcel reads back left to right through its argument
 * list.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.RideType

import android.os.Parcel
import android.os.Parcelable

data class RideChatModel(
    val id: String,
    val chatUrl: String?,
    val driverInfo: RideDriverInfo?,
    val rideType: RideType,
    val supportTranslation: Boolean
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(chatUrl)
        // A leading 1 or 0 marks whether driver info follows; null writes only 0 and the reader
        // skips the creator.
        if (driverInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driverInfo.writeToParcel(parcel, flags)
        }
        // The ride type travels by name; valueOf throws if the name read matches no RideType
        // constant.
        parcel.writeString(rideType.name)
        parcel.writeInt(if (supportTranslation) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RideChatModel> {
        override fun createFromParcel(parcel: Parcel): RideChatModel {
            return RideChatModel(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) RideDriverInfo.CREATOR.createFromParcel(parcel) else null,
                RideType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RideChatModel?> {
            return arrayOfNulls(size)
        }
    }
}
