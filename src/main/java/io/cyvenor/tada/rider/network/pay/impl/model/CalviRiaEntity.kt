/*
 * Holds one stored payment card that Gson fills from JSON by the keys named in @SerializedName,
 * and lets it pass between Android components as a Parcelable. A Parcel stores no field names, so
 * createFromParcel must read values in exactly the order and encoding that writeToParcel writes
 * them.
 */
package io.cyvenor.tada.rider.network.pay.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalviRiaEntity(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "description")
    val description: String?,
    @SerializedName(value = "cardHolderName")
    val cardHolderName: String?,
    @SerializedName(value = "cardBrand")
    val cardBrand: String?,
    @SerializedName(value = "cardLast4")
    val cardLast4: String?,
    @SerializedName(value = "expMonth")
    val expMonth: Int?,
    @SerializedName(value = "expYear")
    val expYear: Int?,
    @SerializedName(value = "expired")
    val expired: Boolean?,
    @SerializedName(value = "corporateId")
    val corporateId: Int,
    @SerializedName(value = "isPrimary")
    val isPrimary: Boolean,

    @SerializedName(value = "updatedAt")
    val updatedAt: String,
    @SerializedName(value = "createdAt")
    val createdAt: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(cardHolderName)
        parcel.writeString(cardBrand)
        parcel.writeString(cardLast4)
        // A nullable Int is written as a flag and then the value. For example, expMonth = 7 writes
        // 1 and then 7, while null writes only 0.
        if (expMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expMonth)
        }
        if (expYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expYear)
        }
        // expired has three states on the wire: null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (expired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (expired) 1 else 0)
        }
        parcel.writeInt(corporateId)
        // Booleans are stored as Ints because the reader turns them back with readInt() != 0.
        parcel.writeInt(if (isPrimary) 1 else 0)
        parcel.writeString(updatedAt)
        parcel.writeString(createdAt)
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are contained.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it becomes the static CREATOR field that the Android
     * framework looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CalviRiaEntity> {
        override fun createFromParcel(parcel: Parcel): CalviRiaEntity {
            // Nullable values are preceded by a presence flag (0 = null)
            return CalviRiaEntity(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CalviRiaEntity?> {
            return arrayOfNulls(size)
        }
    }
}
