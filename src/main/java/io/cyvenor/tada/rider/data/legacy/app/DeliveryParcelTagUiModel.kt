/*
 * Holds a parcel tag's id and display text, passed between Android components through Parcelable
 * code. toParcelTypeUiModel builds one from a ParcelType, taking its value as the text.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType

data class DeliveryParcelTagUiModel(val id: String, val text: String) : Parcelable{
    /**
     * Reads id then text, the same order writeToParcel writes them; changing the order on only one
     * side would swap the two fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        fun toParcelTypeUiModel(parcelType: ParcelType) : DeliveryParcelTagUiModel {
            return DeliveryParcelTagUiModel(parcelType.id, parcelType.value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryParcelTagUiModel> {
            override fun createFromParcel(parcel: Parcel): DeliveryParcelTagUiModel {
                return DeliveryParcelTagUiModel(parcel)
            }

            override fun newArray(size: Int): Array<DeliveryParcelTagUiModel?> {
                return arrayOfNulls(size)
            }
        }

    }
}
