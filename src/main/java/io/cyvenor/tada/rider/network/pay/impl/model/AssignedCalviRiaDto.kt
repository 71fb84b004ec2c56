/*
 * Wraps an optional card for Gson parsing and for passing through a Parcel. writeToParcel writes
 * an int presence flag first and then, only when a card exists, delegates to the card's own
 * writeToParcel. The creator reads the flag and either stops or hands the parcel on to
 * CalviRiaEntity.CREATOR.
 */
package io.cyvenor.tada.rider.network.pay.impl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AssignedCalviRiaDto(@SerializedName("assignedCard") val assignedCard: CalviRiaEntity?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 marks a missing card and nothing else is written; a 1 means the card's own fields
        // follow immediately in the same parcel.
        if (assignedCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            assignedCard.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignedCalviRiaDto> = AssignedCalviRiaDtoCreator()
    }

    class AssignedCalviRiaDtoCreator : Parcelable.Creator<AssignedCalviRiaDto> {
        /**
         * The flag must be read before handing the same parcel to CalviRiaEntity.CREATOR,
         * which then reads what the card's writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): AssignedCalviRiaDto {
            return AssignedCalviRiaDto(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    CalviRiaEntity.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<AssignedCalviRiaDto?> {
            return arrayOfNulls(size)
        }

    }
}
