/*
 * Holds two optional maintenance description texts and lets Android pass them as a Parcel, with
 * writeToParcel and createFromParcel keeping the same field order.
 */
package io.cyvenor.tada.rider.view.main

import android.os.Parcel
import android.os.Parcelable

data class MaintenanceUiModel(
        val mainDesc: String?,
        val subDesc: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // mainDesc goes first because the first readString in createFromParcel restores it;
        // changing either order swaps the texts.
        dest.writeString(this.mainDesc)
        dest.writeString(this.subDesc)
    }

    class ParcelCreator : Parcelable.Creator<MaintenanceUiModel> {
        override fun createFromParcel(parcel: Parcel): MaintenanceUiModel {
            return MaintenanceUiModel(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MaintenanceUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The Parcelable mechanism finds CREATOR as a static field by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MaintenanceUiModel> = ParcelCreator()
    }
}
