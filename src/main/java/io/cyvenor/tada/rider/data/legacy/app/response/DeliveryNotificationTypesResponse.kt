/*
 * Carries one delivery notification type read by Gson and flattens it into a Parcel. A Parcel
 * holds no field names, so writeToParcel and createFromParcel must keep the same order: typeId,
 * title, then the list.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryNotificationTypesResponse(
    @SerializedName("typeId")
    val typeId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("userTypes")
    val userTypes: List<Int>
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(typeId)
        dest.writeString(title)
        // The list is written as its length followed by each element, so [3, 5] becomes 2, 3, 5.
        dest.writeInt(userTypes.size)
        userTypes.forEach { dest.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<DeliveryNotificationTypesResponse> {
        override fun createFromParcel(parcel: Parcel): DeliveryNotificationTypesResponse {
            return DeliveryNotificationTypesResponse(
                parcel.readInt(), parcel.readString()!!, MutableList(parcel.readInt()) { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<DeliveryNotificationTypesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
