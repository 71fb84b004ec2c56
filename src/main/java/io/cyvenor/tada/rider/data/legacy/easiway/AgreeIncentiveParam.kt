/*
 * Carries a single agreed flag that Gson reads from and writes to JSON under the key "agreed", and
 * that moves between Android components as a Parcelable holding the flag as one int.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AgreeIncentiveParam(
    @SerializedName("agreed")
    val agreed: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int, so true becomes 1 and false becomes 0, and
        // createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (agreed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgreeIncentiveParam> {
        override fun createFromParcel(parcel: Parcel): AgreeIncentiveParam {
            return AgreeIncentiveParam(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AgreeIncentiveParam?> {
            return arrayOfNulls(size)
        }
    }
}
