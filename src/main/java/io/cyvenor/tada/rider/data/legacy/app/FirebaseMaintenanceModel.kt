/*
 * Carries maintenance settings (block flags, a description, start and estimated end times, a
 * message and an IMEI whitelist) and parcels them. Each of the first five nullable fields goes out
 * as a presence int followed by its value only when present, so both sides must keep the same
 * field order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * Remote 정비모드 정보
 * @param estimated_end_at 정비모드 해제되는 시간
 * @param message 정비모드 안내 문구
 */
data class FirebaseMaintenanceModel(val block_app : Boolean? = false,
                                    val block_ride: Boolean? = false,
                                    val description: Description? = null,
                                    val estimated_end_at: Long? = 0L,
                                    val start_at: Long? = 0L,
                                    var message: String? = "",
                                    val imei_white_list: List<String> = listOf()
                                    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means null; flag 1 is followed by the Boolean as 1 or 0, e.g. false is written as
        // 1 then 0.
        if(block_app == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(block_app) 1 else 0)
        }

        if(block_ride == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(block_ride) 1 else 0)
        }

        if(description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Description writes its own fields inline in this parcel, and Description.CREATOR
            // reads them back right after the flag.
            description.writeToParcel(parcel, flags)
        }

        if(estimated_end_at == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(estimated_end_at)
        }

        if(start_at == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(start_at)
        }
        // message and the list get no presence flag: writeString copes with null itself, and
        // imei_white_list is non-null by type.
        parcel.writeString(message)
        parcel.writeStringList(imei_white_list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseMaintenanceModel> {
        override fun createFromParcel(parcel: Parcel): FirebaseMaintenanceModel {
            // Kotlin evaluates the arguments left to right, which is what makes each flag read
            // come before its value read.
            return FirebaseMaintenanceModel(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Description.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<FirebaseMaintenanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
