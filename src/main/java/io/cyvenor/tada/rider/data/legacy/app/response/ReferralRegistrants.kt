/*
 * Represents one person registered through a referral code, filled by Gson from name, reward_given
 * and id. It is written to a parcel as name, a 1/0 reward flag, then id, and the CREATOR reads it
 * back in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferralRegistrants(
    @SerializedName("name")
    val name: String,
    @SerializedName("reward_given")
    val rewardGiven: Boolean,
    @SerializedName("id")
    val id: String
) : Parcelable {

    /**
     * Because it is declared outside the constructor, this flag plays no part in equals, hashCode
     * or copy. It is also never parcelled, so a recreated instance always starts at true.
     */
    var enableNotifyButton: Boolean = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeInt(if (rewardGiven) 1 else 0)
            writeString(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralRegistrants> {
        override fun createFromParcel(parcel: Parcel): ReferralRegistrants {
            with(parcel) {
                // Kotlin evaluates the arguments left to right, which consumes the parcel in write
                // order: name, the reward flag, then id.
                return ReferralRegistrants(
                    readString()!!,
                    readInt() != 0,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<ReferralRegistrants?> {
            return arrayOfNulls(size)
        }
    }
}
