/*
 * Routes wallet-integration calls to two api clients and holds no state of its own.
 * requestClutchLink uses the basic client, while every other network method uses the main one.
 * Most methods return the endpoint's response unchanged. A few compute locally: building a URL
 * with query parameters, reducing a response to one boolean, and checking a referral event's time
 * window against the device clock.
 */
package app.data

import android.net.Uri
import app.config.ApiConfig
import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchEventResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchReferralEventResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ClutchReferralCodeInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetClaimableAmountResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetClutchEventListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RideHistoryResponse
import io.cyvenor.tada.rider.data.legacy.app.response.toDateTime
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import org.joda.time.DateTime

class ClutchRepositoryImpl(
    private val api: TadaApi,
    private val tadaBasicApi: TadaBasicApi
) : ClutchApi {

    override fun getClutchAccessToken(): String {
        return ApiConfig.CLUTCH_WALLET_APP_ID
    }

    override fun buildClutchUrl(baseUrl: String, parameters: HashMap<String, String>): String {
        // Query parameters already in baseUrl are kept, and the new ones are appended after them,
        // so "base?a=1" with {b=2} becomes "base?a=1&b=2".
        val uri = Uri.parse(baseUrl)
        val builder = uri.buildUpon()
        // HashMap iteration order is unspecified, so the order of the appended parameters may
        // differ from insertion order.
        for (key in parameters.keys) {
            builder.appendQueryParameter(key, parameters[key])
        }
        return builder.build().toString()
    }

    override suspend fun requestClutchLink(uuid: String): CheckOngoingClutchReferralEventResponse {
        return tadaBasicApi.checkOngoingClutchReferralEvent(uuid)
    }

    override suspend fun checkClutchConnected(): Boolean {
        // Only the connection flag is kept from the response.
        return api.checkClutchConnected().isConnected
    }

    override suspend fun getClutchPointHistory(page: Int, cursor: String): RideHistoryResponse {
        return api.getClutchEventRideList(cursor, page)
    }

    override suspend fun unlinkClutch(id: String): CheckOngoingClutchEventResponse {
        return api.checkOngoingClutchEvent(id)
    }

    // Valid only while the current time lies within the event's start and end.
    override fun isValidReferralCode(referralEvent: ClutchReferralCodeInfoResponse?): Boolean {
        // A null event or a missing start time yields false; after this line referralEvent is
        // smart-cast to non-null.
        val eventStartAt = referralEvent?.eventStartAt?.toDateTime() ?: return false
        // A missing end time also yields false, so both bounds are required.
        val eventEndAt = referralEvent.eventEndAt?.toDateTime() ?: return false
        // Uses the device clock, so the result depends on the local time setting.
        val now = DateTime(System.currentTimeMillis())
        // Both bounds are inclusive: a current time exactly equal to the start or the end counts
        // as valid.
        return now >= eventStartAt && now <= eventEndAt
    }

    override suspend fun submitClutchReferral(referralCode: String, id: String): Boolean {
        // Reduces the response to its ongoing-event flag.
        return api.checkOngoingClutchEvent(referralCode, id).isExistOngoingEvent
    }

    override suspend fun getClaimableAmount(): GetClaimableAmountResponse {
        return api.getClaimableAmount()
    }

    override suspend fun getClutchEventList(page: Int): List<GetClutchEventListResponse> {
        // Forwards the page number and returns the list unchanged.
        return api.getClutchEventList(page)
    }

    override suspend fun getClutchReferralCodeInfo(id: String): ClutchReferralCodeInfoResponse {
        return api.getClutchReferralCodeInfo(id)
    }

    override suspend fun transformMvlToClutch(): SimpleResponse {
        return api.transformMvlToClutch()
    }

}
