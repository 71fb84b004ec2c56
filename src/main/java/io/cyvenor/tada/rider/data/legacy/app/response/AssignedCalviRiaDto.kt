/*
 * Wraps the optional card read from the "assignedCard" JSON key so it can be passed in a Parcel.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AssignedCalviRiaDto(
        @SerializedName("assignedCard")
        val assignedCard: CalviRiaEntity?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes 0 for a missing card, or 1 followed by the card's own parcel data. createFromParcel
     * reads the same flag, so a parcel holding just 0 yields a dto whose assignedCard is null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (assignedCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            assignedCard.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<AssignedCalviRiaDto> = Creator()
    }

    class Creator : Parcelable.Creator<AssignedCalviRiaDto> {
        override fun createFromParcel(parcel: Parcel): AssignedCalviRiaDto {
            return AssignedCalviRiaDto(
                    if (parcel.readInt() == 0) null else CalviRiaEntity.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AssignedCalviRiaDto?> {
            return arrayOfNulls(size)
        }
    }
}
