/*
 * Parcels a login error that may carry ErrorLogins. It writes an int presence flag, and then the
 * nested object only when it is present. The Creator reads the flag first and mirrors that layout.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable

class LoginErrorResponseModel(val logins:ErrorLogins? = null):ErrorResponseModel(){

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoginErrorResponseModel> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the logins field goes into the parcel here.
        if(null == logins) dest.writeInt(0)
        else {
            dest.writeInt(1)
            logins.writeToParcel(dest, flags)
        }
    }
    class Creator : Parcelable.Creator<LoginErrorResponseModel> {
        override fun createFromParcel(parcel: Parcel) = LoginErrorResponseModel(
            if(parcel.readInt() == 0) null else ErrorLogins.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<LoginErrorResponseModel>(size)
    }
}
