/*
 * Holds a Gson-mapped reply made of an exist flag and an optional mission summary, and moves it
 * through an Android Parcel. writeToParcel writes an int for exist, then an int presence marker,
 * then the nested summary's own fields. Creator.createFromParcel reads these back in the same
 * order.
 */
package io.cyvenor.tada.rider.network.incentive.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * exist and melvoRix are parcelled separately, so exist keeps its sent value even when
 * melvoRix is null.
 */
data class RiderMelvoRixResponse(
    @SerializedName("exist")
    val exist: Boolean,

    @SerializedName("melvoRix")
    val melvoRix: RiderMissionSummaryResponse?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiderMelvoRixResponse> = Creator()
    }

    class Creator : Parcelable.Creator<RiderMelvoRixResponse> {
        override fun createFromParcel(parcel: Parcel): RiderMelvoRixResponse {
            return RiderMelvoRixResponse(
                exist = parcel.readInt() != 0,
                melvoRix = if (parcel.readInt() != 0) RiderMissionSummaryResponse.CREATOR.createFromParcel(
                    parcel
                ) else null
            )
        }

        override fun newArray(size: Int): Array<RiderMelvoRixResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(if (exist) 1 else 0)
            // The 0/1 marker tells createFromParcel whether summary fields follow. Without it, the
            // reader could not tell a null melvoRix apart from one that has data, and would read
            // slots that were never written.
            if (melvoRix == null) {
                writeInt(0)
            } else {
                writeInt(1)
                melvoRix.writeToParcel(this, flags)
            }
        }
    }
}
