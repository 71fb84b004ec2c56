/*
 * Turns a ParcelType response into a domain model holding an id, display text and an optional icon
 * key, and lets that model cross a Parcel. The companion offers the mapping as an extension on
 * ParcelType and as a plain function. imageRes maps the icon key to a drawable. writeToParcel and
 * the creator both handle id, text and iconId in that order.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.R

import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType

data class ParcelTypeDomainModel(
    val id: String,
    val text: String,
    private val iconId: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelTypeDomainModel> = ParcelTypeDomainModelCreator()

        fun ParcelType.fromParcelType(): ParcelTypeDomainModel {
            return ParcelTypeDomainModel(
                id = this.id,
                text = this.value,
                iconId = this.meta?.icon
            )
        }

        /**
         * The extension and this function would both compile to fromParcelType taking a
         * ParcelType, so the JVM name is changed to avoid a signature clash.
         */
        @JvmName("fromParcelTypeOf")
        fun fromParcelType(parcelType: ParcelType): ParcelTypeDomainModel = parcelType.fromParcelType()
    }

    val imageRes: Int
        get() = when (iconId) {
            "delivery_tag_food" -> R.drawable.ic_delivery_type_food
            "delivery_tag_document" -> R.drawable.ic_delivery_type_docs
            "delivery_tag_electronics" -> R.drawable.ic_delivery_type_electronics
            "delivery_tag_flowers" -> R.drawable.ic_delivery_type_flower
            "delivery_tag_apparel" -> R.drawable.ic_delivery_type_clothes
            "delivery_tag_medical" -> R.drawable.ic_delivery_type_medical
            else -> R.drawable.ic_delivery_type_others
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.text)
        dest.writeString(this.iconId)
    }

    override fun describeContents(): Int = 0

    class ParcelTypeDomainModelCreator : Parcelable.Creator<ParcelTypeDomainModel> {
        override fun createFromParcel(parcel: Parcel): ParcelTypeDomainModel {
            return ParcelTypeDomainModel(
                id = parcel.readString()!!,
                text = parcel.readString()!!,
                iconId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelTypeDomainModel?> {
            return arrayOfNulls(size)
        }
    }
}
