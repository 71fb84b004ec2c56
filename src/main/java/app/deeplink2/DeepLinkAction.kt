package app.deeplink2

import android.content.Intent
import android.net.Uri
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo

/**
 * Each subtype redeclares intent in its own constructor, so data-class equality and copy include
 * it.
 */
sealed class DeepLinkAction(open val intent: Intent) {
    data class REFERRAL_CODE(override val intent: Intent, val referralCode: String?) :
        DeepLinkAction(intent) {
        /**
         * A null uri and a missing parameter both leave referralCode null.
         */
        constructor(intent: Intent, uri: Uri?) : this(intent, uri?.getQueryParameter("referralCode"))
    }

    data class PAYMENT(override val intent: Intent) : DeepLinkAction(intent)
    data class OPEN_VIEW(override val intent: Intent) : DeepLinkAction(intent)
    data class CAMPAIGN(override val intent: Intent, val referralCode: String?) :
        DeepLinkAction(intent) {
        /**
         * Reads the same referralCode parameter as REFERRAL_CODE; only the action type differs.
         */
        constructor(intent: Intent, uri: Uri?) : this(intent, uri?.getQueryParameter("referralCode"))
    }

    data class INVITATION_CORP(override val intent: Intent, val corpId: String?) :
        DeepLinkAction(intent) {
        /**
         * The corporate id comes from the "id" query parameter.
         */
        constructor(intent: Intent, uri: Uri?) : this(intent, uri?.getQueryParameter("id"))
    }

    data class CLUTCH_CONNECT(override val intent: Intent) : DeepLinkAction(intent)
    data class SEARCH_PRODUCT(override val intent: Intent, val deepLinkRide: DeepLinkRideInfo?) :
        DeepLinkAction(intent) {
        constructor(
            intent: Intent,
            uri: Uri?
        ) : this(intent = intent, deepLinkRide = parse(uri))

        companion object {
            // Blank names become null, unparsable coordinates become null.
            private fun parse(uri: Uri?): DeepLinkRideInfo? {
                // A non-null uri always yields a DeepLinkRideInfo, even when every field is null.
                if (uri == null) return null
                val pickUpName = uri.getQueryParameter("pickUpName")?.takeIf { !it.isBlank() }
                val pickUpAddress = uri.getQueryParameter("pickUpAddress")?.takeIf { !it.isBlank() }
                // Latitude and longitude parse independently, so one can be null while the other
                // is set: "abc" gives null, "37.5" gives 37.5.
                val pickUpLatitude = uri.getQueryParameter("pickUpLatitude")?.toDoubleOrNull()
                val pickUpLongitude = uri.getQueryParameter("pickUpLongitude")?.toDoubleOrNull()
                val dropOffName = uri.getQueryParameter("dropOffName")?.takeIf { !it.isBlank() }
                val dropOffAddress = uri.getQueryParameter("dropOffAddress")?.takeIf { !it.isBlank() }
                val dropOffLatitude = uri.getQueryParameter("dropOffLatitude")?.toDoubleOrNull()
                val dropOffLongitude = uri.getQueryParameter("dropOffLongitude")?.toDoubleOrNull()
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

    data class DEFAULT(override val intent: Intent) : DeepLinkAction(intent)
}
