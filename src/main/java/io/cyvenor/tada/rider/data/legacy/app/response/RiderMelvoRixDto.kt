/*
 * Carries a flag from a Gson-parsed response together with an optional mission summary, and moves
 * both through an Android Parcel by hand. writeToParcel writes the flag, then a presence marker,
 * then the nested summary's own fields. Creator.createFromParcel reads them back in the same order
 * and hands the nested part to the summary's creator.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RiderMelvoRixDto(
    @SerializedName(value = "exist")
    val exist: Boolean,

    @SerializedName(value = "melvoRix")
    val melvoRix: RiderMissionSummaryDto?
) : Parcelable {

    /**
     * exist and melvoRix are written independently, so exist can be true with a null mission.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (exist) 1 else 0)
        if (melvoRix == null) {
            parcel.writeInt(0)
        } else {
            // Marker 1 tells the reader that summary fields follow; marker 0 means nothing more
            // was written for the mission.
            parcel.writeInt(1)
            melvoRix.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RiderMelvoRixDto> {
        override fun createFromParcel(parcel: Parcel): RiderMelvoRixDto {
            // Named arguments are evaluated in the order they are written, so the two readInt
            // calls run in the same order as the writes.
            return RiderMelvoRixDto(
                exist = parcel.readInt() != 0,
                melvoRix = if (parcel.readInt() == 0) null else parcelableCreator<RiderMissionSummaryDto>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RiderMelvoRixDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android platform looks up
         * the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RiderMelvoRixDto> = Creator()
    }
}
