/*
 * Holds whether referrals are enabled and passes that single Boolean through a Parcel as one int.
 */
package io.cyvenor.tada.rider.network.users.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferralInfoResponse(
    @SerializedName("enabled") val enabled : Boolean
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True becomes 1 and false becomes 0, and createFromParcel maps any nonzero int back to
        // true.
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReferralInfoResponse> {
        override fun createFromParcel(parcel: Parcel): ReferralInfoResponse {
            return ReferralInfoResponse(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReferralInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferralInfoResponse> = Creator()
    }
}
