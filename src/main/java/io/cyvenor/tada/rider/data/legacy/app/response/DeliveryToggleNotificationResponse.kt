/*
 * Holds an id and the disabled notification type numbers, and copies both to and from a Parcel in
 * one fixed order: the id string, then the list length, then each element.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryToggleNotificationResponse(
    @SerializedName("id")
    val id:String,
    @SerializedName("disabledNotificationTypes")
    val disabledNotificationTypes:List<Int>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(disabledNotificationTypes.size)
        disabledNotificationTypes.forEach { dest.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<DeliveryToggleNotificationResponse> {
        override fun createFromParcel(parcel: Parcel): DeliveryToggleNotificationResponse {
            return DeliveryToggleNotificationResponse(
                parcel.readString()!!, MutableList(parcel.readInt()){ parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<DeliveryToggleNotificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
