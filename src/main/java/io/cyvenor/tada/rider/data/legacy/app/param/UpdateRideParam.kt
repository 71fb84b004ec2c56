/*
 * Holds optional ride fields that Gson writes under the annotated names and that Android passes
 * between components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpdateRideParam(@SerializedName("businessPurpose") val businessPurpose: Boolean? = null,
                           @SerializedName("corpTripReason") val corpTripReason: String? = null,
                           @SerializedName("corpTripTag") val corpTripTag: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 presence flag comes before the Boolean so that null survives the round trip. For
        // example, true writes 1 then 1, and null writes only 0.
        dest.writeInt(if (businessPurpose == null) 0 else 1)
        if (businessPurpose != null) {
            dest.writeInt(if (businessPurpose) 1 else 0)
        }
        dest.writeString(corpTripReason)
        dest.writeString(corpTripTag)
    }

    class Creator : Parcelable.Creator<UpdateRideParam> {

        /**
         * The flag is read first, and the second readInt runs only when the flag is nonzero, which
         * mirrors the write side.
         */
        override fun createFromParcel(parcel: Parcel): UpdateRideParam =
                UpdateRideParam(if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<UpdateRideParam?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateRideParam> = Creator()
    }
}
