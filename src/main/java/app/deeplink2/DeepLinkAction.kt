/*
 * Models each kind of deep link as a sealed set of actions, each holding the Intent that opens its
 * screen plus any values read from the link's query string. Secondary constructors take the Uri
 * directly, so callers can build an action from an Intent and a possibly null Uri. A null Uri
 * leaves every extracted value null. build hands back the stored Intent unchanged, and
 * isReadByItsScreen singles out the three kinds whose screens consume the stored link themselves.
 */
package app.deeplink2

import android.content.Intent
import android.net.Uri
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo

sealed class DeepLinkAction(open val intent: Intent) {
    /** The intent that opens the deep link's screen. */
    fun build(): Intent = intent

    /**
     * Whether the screen it opens reads it from the stored link (and clears it there): the
     * campaign's referral code, the corporate invitation, the tab screen's booking.
     */
    fun isReadByItsScreen(): Boolean =
        this is CampaignAction || this is InvitationCorpAction || this is SearchProductAction

    /**
     * referralCode is null when the Uri is null or has no referralCode parameter.
     */
    data class ReferralCodeAction(override val intent: Intent, val referralCode: String?) :
        DeepLinkAction(intent) {
        constructor(intent: Intent, uri: Uri?) : this(intent, uri?.getQueryParameter("referralCode"))
    }

    data class PaymentAction(override val intent: Intent) : DeepLinkAction(intent)
    data class OpenViewAction(override val intent: Intent) : DeepLinkAction(intent)
    data class CampaignAction(override val intent: Intent, val referralCode: String?) :
        DeepLinkAction(intent) {
        /**
         * Reads the same referralCode parameter as ReferralCodeAction; only the action type differs.
         */
        constructor(intent: Intent, uri: Uri?) : this(intent, uri?.getQueryParameter("referralCode"))
    }

    /**
     * corpId is read from the parameter named id, not corpId, so a link carrying corpId=... yields
     * null here.
     */
    data class InvitationCorpAction(override val intent: Intent, val corpId: String?) :
        DeepLinkAction(intent) {
        constructor(intent: Intent, uri: Uri?) : this(intent, uri?.getQueryParameter("id"))
    }

    data class ClutchConnectAction(override val intent: Intent) : DeepLinkAction(intent)
    data class SearchProductAction(override val intent: Intent, val deepLinkRideInfo: DeepLinkRideInfo?) :
        DeepLinkAction(intent) {
        /**
         * A null Uri yields null ride info, but a Uri with none of the eight parameters still
         * yields a DeepLinkRideInfo whose fields are all null.
         */
        constructor(
            intent: Intent,
            uri: Uri?
        ) : this(intent = intent, deepLinkRideInfo = parse(uri))

        companion object {
            // Blank names become null, unparsable coordinates become null.
            private fun parse(uri: Uri?): DeepLinkRideInfo? {
                if (uri == null) return null
                val pickUpName = uri.getQueryParameter("pickUpName")?.takeIf { !it.isBlank() }
                // Addresses follow the same rule as names, so a value of only spaces arrives as
                // null.
                val pickUpAddress = uri.getQueryParameter("pickUpAddress")?.takeIf { !it.isBlank() }
                // A value such as 37.56 parses to 37.56, while abc or an empty value gives null
                // instead of throwing.
                val pickUpLatitude = uri.getQueryParameter("pickUpLatitude")?.toDoubleOrNull()
                val pickUpLongitude = uri.getQueryParameter("pickUpLongitude")?.toDoubleOrNull()
                val dropOffName = uri.getQueryParameter("dropOffName")?.takeIf { !it.isBlank() }
                val dropOffAddress = uri.getQueryParameter("dropOffAddress")?.takeIf { !it.isBlank() }
                val dropOffLatitude = uri.getQueryParameter("dropOffLatitude")?.toDoubleOrNull()
                val dropOffLongitude = uri.getQueryParameter("dropOffLongitude")?.toDoubleOrNull()
                // Arguments are positional, so they must stay in the order DeepLinkRideInfo's
                // constructor declares them: pick-up name, address, latitude and longitude, then
                // the same four for drop-off.
                return DeepLinkRideInfo(
                    pickUpName,
                    pickUpAddress,
                    pickUpLatitude,
                    pickUpLongitude,
                    dropOffName,
                    dropOffAddress,
                    dropOffLatitude,
                    dropOffLongitude
                )
            }
        }
    }

    data class DefaultAction(override val intent: Intent) : DeepLinkAction(intent)
}
