/*
 * Carries a rider's name and phone, an optional corporate trip reason and tag, the shn flag, a
 * locale and an optional nested UserModel. Gson fills it from JSON using the key constants, and it
 * moves between Android components as a Parcelable. A Parcel stores bare values with no names, so
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order and with the
 * same types.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideInfo(
    @SerializedName(KEY_NAME) val name: String,
    @SerializedName(KEY_PHONE) val phone: String,
    @SerializedName(KEY_CORP_TRIP_REASON) val corpTripReason: String? = null,
    @SerializedName(KEY_CORP_TRIP_TAG) val corpTripTag: String? = null,
    @SerializedName(KEY_SHN) val shn: Boolean = false,
    @SerializedName(KEY_LOCALE) val locale: String? = null,
    @SerializedName(KEY_USER_MODEL) val userModel: UserModel? = null
) : Parcelable {

    /**
     * Zero means no file descriptors are among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // createFromParcel reads name and phone with !!, so a null in either makes
            // unparcelling throw.
            writeString(name)
            writeString(phone)
            writeString(corpTripReason)
            writeString(corpTripTag)
            // Booleans travel as int 1 or 0, and the reader counts any non-zero value as true.
            writeInt(if (shn) 1 else 0)
            writeString(locale)
            // Presence flag followed by the user model's own fields
            if (userModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested model writes into this same parcel, so its writer must emit exactly
                // what UserModel.CREATOR reads back.
                userModel.writeToParcel(this, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<RideInfo> {
        override fun createFromParcel(parcel: Parcel): RideInfo {
            return RideInfo(
                parcel.readString()!!, // name
                parcel.readString()!!, // phone
                parcel.readString(), // corpTripReason
                parcel.readString(), // corpTripTag
                parcel.readInt() != 0, // shn
                parcel.readString(), // locale
                if (parcel.readInt() == 0) null else UserModel.CREATOR.createFromParcel(parcel) // userModel
            )
        }

        override fun newArray(size: Int): Array<RideInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_PHONE = "phone"
        private const val KEY_CORP_TRIP_REASON = "corpTripReason"
        private const val KEY_CORP_TRIP_TAG = "corpTripTag"
        private const val KEY_SHN = "shn"
        private const val KEY_LOCALE = "locale"
        private const val KEY_USER_MODEL = "userModel"

        @JvmField
        val CREATOR: Parcelable.Creator<RideInfo> = Creator()
    }
}
