package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 1주년 이벤트 친구 초대 데이터
 *
 * @param referralCode - 친구를 초대하는, 친구를 추천하는 타다 앱 사용자의 referral 코드값
 * @param fromDeeplink - 딥 링크를 통한 호출에 대한 플래그
 */
class AnniversaryInviteFriendParam(
    @SerializedName("referralCode")
    val referralCode: String,
    @SerializedName("fromDeeplink")
    val fromDeeplink: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnniversaryInviteFriendParam> {
            // Reads referralCode first, then the flag, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel) = AnniversaryInviteFriendParam(
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<AnniversaryInviteFriendParam>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Keep this order in step with createFromParcel; the flag is written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(referralCode)
        out.writeInt(if (fromDeeplink) 1 else 0)
    }
}
