/*
 * Declares the Clutch account calls the app makes: checking, requesting (with an auth code) and
 * removing the link, reading claimable amounts, events and point history by page, and looking up,
 * checking and submitting referral codes. Every call but three suspends and yields a response
 * model or a Boolean. A referral lookup's result can be handed straight to isValidReferralCode,
 * which also accepts null.
 */
package app.data

import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchEventResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchReferralEventResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ClutchReferralCodeInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetClaimableAmountResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetClutchEventListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RideHistoryResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import java.util.HashMap

interface ClutchApi {
    suspend fun checkClutchConnected(): Boolean

    /**
     * buildClutchUrl, getClutchAccessToken and isValidReferralCode return directly without
     * suspending.
     */
    fun buildClutchUrl(uri: String, params: HashMap<String, String>): String

    suspend fun getClaimableAmount(): GetClaimableAmountResponse

    suspend fun getClutchEventList(page: Int): List<GetClutchEventListResponse>

    /**
     * page selects a page by number, and type goes along with it as a free string; the answer is a
     * RideHistoryResponse, not a Clutch-specific model.
     */
    suspend fun getClutchPointHistory(page: Int, type: String): RideHistoryResponse

    suspend fun getClutchReferralCodeInfo(referralCode: String): ClutchReferralCodeInfoResponse

    fun getClutchAccessToken(): String

    /**
     * Accepts null, so a missing lookup result can be passed in without a check first.
     */
    fun isValidReferralCode(clutchReferralCodeInfoResponse: ClutchReferralCodeInfoResponse?): Boolean

    suspend fun requestClutchLink(authCode: String): CheckOngoingClutchReferralEventResponse

    /**
     * Reports the outcome only as a Boolean; regionCode is sent along with the code.
     */
    suspend fun submitClutchReferral(referralCode: String, regionCode: String): Boolean

    suspend fun transformMvlToClutch(): SimpleResponse

    suspend fun unlinkClutch(accountId: String): CheckOngoingClutchEventResponse
}
