package app.data

import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchEventResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ClutchReferralCodeInfoResponse
import java.util.HashMap

interface ClutchApi {
    suspend fun checkClutchConnected(): Boolean

    /**
     * buildClutchUrl, getClutchAccessToken and isValidReferralCode return directly without
     * suspending.
     */
    fun buildClutchUrl(uri: String, params: HashMap<String, String>): String

    suspend fun getClaimableAmount(): ClutchClaimableAmountResponse

    suspend fun getClutchEventList(page: Int): ClutchEventListResponse

    suspend fun getClutchPointHistory(page: Int, type: String): ClutchPointEventListResponse

    suspend fun getClutchReferralCodeInfo(referralCode: String?): ClutchReferralCodeInfoResponse

    fun getClutchAccessToken(): String

    fun isValidReferralCode(clutchReferralCodeInfoResponse: ClutchReferralCodeInfoResponse?): Boolean

    suspend fun requestClutchLink(authCode: String): ClutchLinkResponse

    suspend fun submitClutchReferral(referralCode: String, regionCode: String): Boolean

    suspend fun transformMvlToClutch(): ClutchTransformMvlResponse

    suspend fun unlinkClutch(accountId: String): CheckOngoingClutchEventResponse
}
