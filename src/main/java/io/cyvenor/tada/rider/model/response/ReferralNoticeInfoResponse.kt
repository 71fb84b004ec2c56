/*
 * Pairs the invitee's and inviter's referral reward details with a flag for whether referral is
 * enabled, and either side may be absent.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralNoticeInfoResponse(
    @SerializedName("invitee")
    val invitee: ReferralAmountInfoModel?,
    @SerializedName("inviter")
    val inviter: ReferralAmountInfoModel?,
    @SerializedName("enabled")
    val enabled: Boolean
) : Parcelable
