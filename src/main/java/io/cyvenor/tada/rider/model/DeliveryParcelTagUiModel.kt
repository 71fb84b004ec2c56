/*
 * Carries a parcel tag's id and display text for the UI. toParcelTypeUiModel builds one from a
 * ParcelType by copying its id and value. The tag is parceled as two strings, id then text, and
 * CREATOR reads them back by position in that order.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.model.response.ParcelType

data class DeliveryParcelTagUiModel(
    val id: String,
    val text: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        fun toParcelTypeUiModel(parcelType: ParcelType) : DeliveryParcelTagUiModel {
            return DeliveryParcelTagUiModel(
                id = parcelType.id,
                text = parcelType.value
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryParcelTagUiModel> =
            object : Parcelable.Creator<DeliveryParcelTagUiModel> {
                override fun createFromParcel(source: Parcel): DeliveryParcelTagUiModel {
                    return DeliveryParcelTagUiModel(
                        source.readString() ?: "",
                        source.readString() ?: "",
                    )
                }

                override fun newArray(size: Int): Array<DeliveryParcelTagUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
