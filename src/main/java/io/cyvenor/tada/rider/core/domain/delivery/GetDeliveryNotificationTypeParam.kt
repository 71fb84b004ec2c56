/*
 * Sends a list of DeliveryRole values and a language code through a Parcel. Roles are written as a
 * count followed by each enum constant's name, and the creator rebuilds them with valueOf before
 * reading lang. The order count, names, lang must therefore match on both sides.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import app.delivery.DeliveryRole

import android.os.Parcel
import android.os.Parcelable

data class GetDeliveryNotificationTypeParam(
    val userType: List<DeliveryRole>,
    val lang: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeliveryNotificationTypeParam> = DeliveryNotificationTypeParamCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(userType.size)
        userType.forEach {
            dest.writeString(it.name)
        }
        dest.writeString(lang)
    }

    override fun describeContents(): Int = 0

    class DeliveryNotificationTypeParamCreator : Parcelable.Creator<GetDeliveryNotificationTypeParam> {
        override fun createFromParcel(parcel: Parcel): GetDeliveryNotificationTypeParam {
            val userType = mutableListOf<DeliveryRole>().apply {
                repeat(parcel.readInt()) {
                    // valueOf throws IllegalArgumentException when a written name matches no
                    // current constant, for example after a constant is renamed between writing
                    // and reading.
                    add(DeliveryRole.valueOf(parcel.readString()!!))
                }
            }

            return GetDeliveryNotificationTypeParam(
                userType, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetDeliveryNotificationTypeParam?> {
            return arrayOfNulls(size)
        }
    }
}
