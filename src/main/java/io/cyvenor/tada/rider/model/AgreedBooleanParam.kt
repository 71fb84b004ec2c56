/*
 * Parcelable wrapper, mapped by Gson, that carries a single agreed flag.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AgreedBooleanParam(@SerializedName("agreed") val agreed: Boolean) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgreedBooleanParam> {
            override fun createFromParcel(parcel: Parcel): AgreedBooleanParam = AgreedBooleanParam(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<AgreedBooleanParam?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (agreed) 1 else 0)
    }
}
