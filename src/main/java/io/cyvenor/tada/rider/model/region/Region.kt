package io.cyvenor.tada.rider.model.region

import java.util.Locale

/**
 * A service region; code is the country code the API sends as region. otpThrottleSeconds is the
 * wait before another one-time code when the server names none; askSnsLink says whether a rider
 * signing in there is offered to link a social account. locale is the region's language, as
 * the inbox asks for it.
 */
enum class Region(val code: String, val locale: Locale, val otpThrottleSeconds: Long = 60L, val askSnsLink: Boolean = false) {
    SINGAPORE("SG", Locale("en", "SG")),
    CAMBODIA("KH", Locale("km", "KH")),
    VIETNAM("VN", Locale("vi", "VN")),
    THAILAND("TH", Locale("th", "TH")),
    HONGKONG("HK", Locale("zh", "HK")),
    ETHIOPIA("ET", Locale("en", "ET"));

    /** Every region listed here is a service region (see above); a country that isn't one has no Region. */
    val isServiceRegion: Boolean
        get() = true

    @JvmName("checkServiceRegion")
    fun isServiceRegion(): Boolean = isServiceRegion

    /** Whether the driver-wait screen counts down to the driver's arrival here; no region lists it. */
    val driverWaitMessageAvailable: Boolean
        get() = false

    /** The card gateways offered for adding a card here; none listed, so the card menu offers its default (Adyen). */
    val cardGatewayOptions: List<AddCardOptionDto>?
        get() = null

    // Whether signing up here needs an email address; no region lists it, so email stays optional.
    val emailRequire: Boolean
        get() = false

    // Whether the map offers the live location guide popup here; no region lists it.
    val liveLocationPopupVisible: Boolean
        get() = false

    // Whether receipts show the rider system fee on a row of its own here; no region lists it,
    // so the fee stays inside the fare row.
    fun isRiderSystemFeeVisible(): Boolean = false

    // Whether a delivery location here needs its detail (unit, floor) filled in; the pickup
    // form requires it in Singapore only.
    val deliveryLocationDetailRequired: Boolean
        get() = this == SINGAPORE

    // Whether rides here may carry the IVRD (accommodated ride) label, which the driver's own
    // flag then turns on; no region lists it.
    val displayIVRD: Boolean
        get() = false

    // Whether the map shows the selected product's toll fee here; no region lists it.
    fun showsTollFee(): Boolean = false

    // Whether a ride here may belong to more than one region; no region lists it.
    fun isMultiRegion(): Boolean = false

    // Whether the product rows show a product's ETA (driver arrival time) here; no region
    // lists it.
    val isShowsETATimeAndDistance: Boolean
        get() = false

    // Whether a product picked on the home screen here starts as a non-assigned (NA) booking; no
    // region lists it.
    val isNaDefaultProduct: Boolean
        get() = false

    companion object {
        private val byCode = values().associateBy(Region::code)

        /**
         * Returns null for null or unknown codes.
         */
        fun fromCode(code: String?): Region? = byCode[code]
    }
}
