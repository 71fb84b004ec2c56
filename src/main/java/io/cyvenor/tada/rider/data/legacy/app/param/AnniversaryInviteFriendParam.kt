/*
 * Carries a referral code and a flag for whether it came from a deeplink, mapped by Gson and
 * Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The internal constructor means only code in the same module can create it.
 */
@Parcelize
class AnniversaryInviteFriendParam internal constructor(
    @SerializedName("referralCode")
    val referralCode: String,

    @SerializedName("fromDeeplink")
    val fromDeeplink: Boolean
) : Parcelable
