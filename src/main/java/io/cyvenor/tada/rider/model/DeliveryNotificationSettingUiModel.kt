/*
 * Holds one delivery notification setting for the UI and writes it into an Android Parcel by hand.
 * writeToParcel writes enable, the type's name, id, the item count and then each item. CREATOR
 * reads the same fields back in that same order, so any change to one side must be made on the
 * other too. Builder and error() are two more ways to get an instance; error() returns one with
 * the setting off and no items.
 */
package io.cyvenor.tada.rider.model


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryNotificationTypesResponse

data class DeliveryNotificationSettingUiModel(
    val enable: Boolean,
    val type: DeliveryNotificationType,
    val id: String,
    val items: List<NotificationTypeItem>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enable is written as the int 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (enable) 1 else 0)
        dest.writeString(type.name)
        dest.writeString(id)
        // The count tells createFromParcel how many items follow: for three items it writes 3, and
        // the reader then loops over 0 until 3, reading one item each time.
        dest.writeInt(items.size)
        items.forEach { item ->
            item.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Builder {
        var enable: Boolean = false
        var type: DeliveryNotificationType = DeliveryNotificationType.NONE
        var id: String = ""
        var items: List<NotificationTypeItem> = emptyList()

        fun build(): DeliveryNotificationSettingUiModel {
            return DeliveryNotificationSettingUiModel(
                enable = enable,
                type = type,
                id = id,
                items = items
            )
        }
    }

    companion object {
        fun error(): DeliveryNotificationSettingUiModel {
            return DeliveryNotificationSettingUiModel(
                enable = false,
                type = DeliveryNotificationType.NONE,
                id = "",
                items = emptyList()
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryNotificationSettingUiModel> =
            object : Parcelable.Creator<DeliveryNotificationSettingUiModel> {

                override fun createFromParcel(source: Parcel): DeliveryNotificationSettingUiModel {
                    return DeliveryNotificationSettingUiModel(
                        enable = source.readInt() != 0,
                        type = DeliveryNotificationType.valueOf(source.readString() ?: ""),
                        id = source.readString() ?: "",
                        items = (0 until source.readInt()).map {
                            parcelableCreator<NotificationTypeItem>().createFromParcel(source)
                        }.toList()
                    )
                }

                override fun newArray(size: Int): Array<DeliveryNotificationSettingUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}

/**
 * Takes typeId and title from the response, but checked comes from the caller's enable argument,
 * not from the response.
 */
fun DeliveryNotificationTypesResponse.toNotificationTypeItem(enable: Boolean) =
    NotificationTypeItem(
        typeId = this.typeId,
        title = this.title,
        checked = enable
    )
