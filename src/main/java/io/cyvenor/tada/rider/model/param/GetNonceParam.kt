/*
 * Wraps one identifier that Gson writes under the JSON key "fbid", even though the Kotlin property
 * is named uuid. It can also travel through a Parcel.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two instances with the same uuid are not equal and
 * get no generated toString or copy.
 */
class GetNonceParam(
        @SerializedName(value = "fbid")
        val uuid: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(uuid)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetNonceParam> = object : Parcelable.Creator<GetNonceParam> {
            override fun createFromParcel(parcel: Parcel): GetNonceParam {
                return GetNonceParam(
                        uuid = parcel.readString()!!
                )
            }

            override fun newArray(i: Int): Array<GetNonceParam?> {
                return arrayOfNulls(i)
            }
        }
    }

}
