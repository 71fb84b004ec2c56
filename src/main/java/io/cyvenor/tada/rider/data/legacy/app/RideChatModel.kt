/*
 * Carries a ride's chat details through parcels. Writing and reading must keep the same order: id,
 * chat URL, a driver-info presence flag followed by the driver info when present, the ride type by
 * enum name, then the translation flag as an int.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class RideChatModel(
    val id: String,
    val chatUrl: String?,
    val driverInfo: RideDriverInfo?,
    val rideType: RideType,
    val supportTranslation: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(chatUrl)
        // The 0 or 1 flag tells the reader whether driver fields follow before it tries to read
        // them.
        if (driverInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            driverInfo.writeToParcel(this, flags)
        }
        // On read, RideType.valueOf throws if the name has no matching constant.
        writeString(rideType.name)
        writeInt(if (supportTranslation) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RideChatModel> {
        override fun createFromParcel(parcel: Parcel) = RideChatModel(
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else RideDriverInfo.CREATOR.createFromParcel(parcel),
            RideType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<RideChatModel?> {
            return arrayOfNulls(size)
        }
    }
}
