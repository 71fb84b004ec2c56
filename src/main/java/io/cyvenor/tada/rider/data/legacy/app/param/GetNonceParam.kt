/*
 * Parcelable request holder for one string: its JSON key is fbid, while the Kotlin property is
 * uuid. writeToParcel stores just that string, and Creator rebuilds the object from it.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equality compares references.
 */
class GetNonceParam(@SerializedName("fbid") val uuid: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetNonceParam> {
        override fun createFromParcel(parcel: Parcel): GetNonceParam {
            return GetNonceParam(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetNonceParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetNonceParam> = Creator()
    }
}
