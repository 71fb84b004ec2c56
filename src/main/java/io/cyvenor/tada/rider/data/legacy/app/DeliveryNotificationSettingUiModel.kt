/*
 * Carries a delivery notification setting (on/off flag, type, id and its list of items) between
 * Android components through hand-written Parcelable code. The private Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and the Builder holds mutable defaults
 * for putting an instance together.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class DeliveryNotificationSettingUiModel(
    val enable: Boolean,
    val type: DeliveryNotificationType,
    val id: String,
    val items: List<NotificationTypeItem>
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order: int flag, type name, id, item count, then each
     * item. valueOf throws if the written name is not an enum constant.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        DeliveryNotificationType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        ArrayList<NotificationTypeItem>().apply {
            // The count written first bounds the loop, so writing 2 then two item records reads
            // back exactly two.
            val size = parcel.readInt()
            repeat(size) {
                add(NotificationTypeItem.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(type.name)
        parcel.writeString(id)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryNotificationSettingUiModel> {
            override fun createFromParcel(parcel: Parcel): DeliveryNotificationSettingUiModel {
                return DeliveryNotificationSettingUiModel(parcel)
            }

            override fun newArray(size: Int): Array<DeliveryNotificationSettingUiModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Placeholder with the flag off, NONE type, empty id and no items, the same values as the
         * Builder's defaults.
         */
        fun error(): DeliveryNotificationSettingUiModel {
            return DeliveryNotificationSettingUiModel(false, DeliveryNotificationType.NONE, "", emptyList())
        }
    }

    class Builder {
        var enable: Boolean = false
        var type: DeliveryNotificationType = DeliveryNotificationType.NONE
        var id: String = ""
        var items: List<NotificationTypeItem> = emptyList()

        fun build() : DeliveryNotificationSettingUiModel {
            return DeliveryNotificationSettingUiModel(
                enable = enable,
                type = type,
                id = id,
                items = items
            )
        }
    }
}
