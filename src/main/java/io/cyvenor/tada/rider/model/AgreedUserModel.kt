/*
 * Parcelable pairing, mapped by Gson, of an ok flag with a UserModel.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.rider.data.legacy.easiway.UserModel

import com.google.gson.annotations.SerializedName

data class AgreedUserModel(@SerializedName("ok") val ok: Boolean,
                           @SerializedName("user") val userModel: UserModel)
    : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // ok goes first as 1 or 0, and then UserModel writes its own fields into the same parcel.
        parcel.writeInt(if (ok) 1 else 0)
        userModel.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AgreedUserModel> {
        /**
         * Must mirror writeToParcel: it reads the flag int first, then hands the same parcel, now
         * past that int, to UserModel.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): AgreedUserModel = AgreedUserModel(
                parcel.readInt() != 0,
                UserModel.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<AgreedUserModel?> = arrayOfNulls(size)
    }
}
