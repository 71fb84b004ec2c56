/*
 * Maps the type strings that incoming notifications carry to enum entries, looking each one up by
 * exact string match.
 */
package io.cyvenor.tada.rider.data.legacy.app

/**
 * Each string is the exact wire value. For example, HailingDriverCancelled is matched by
 * hailing_driver_canceled, spelled with one l.
 */
enum class NotificationType(val type: String) {
    SendBird("sendbird"),
    HailingExpired("hailing_expired"),
    HailingDriverAssigned("hailing_driver_assigned"),
    HailingDriverCancelled("hailing_driver_canceled"),
    HailingPickUp("hailing_pickup"),
    HailingPickUpArrived("hailing_pickup_arrived"),
    HailingStarted("hailing_start_drive"),
    HailingFinished("hailing_finish"),
    CsTicketUpdate("cs_ticket_update"),
    InboxItemArrived("inbox_item_arrived"),
    RESERVATION_RIDE_MATCHED("reservation_ride_matched"),
    RESERVATION_RIDE_CONFIRMED("reservation_ride_confirmed"),
    RESERVATION_DRIVER_EN_ROUTE("reservation_driver_en_route"),
    RESERVATION_DRIVER_CANCELED("reservation_driver_canceled"),
    RESERVATION_RIDE_EXPIRED("reservation_ride_expired"),
    COD_AUTO_CANCELLED("ride_cod_auto_canceled"),
    COD_REMIND("ride_cod_remind"),
    COD_CONFIRMED("ride_cod_driver_confirmed"),
    COD_REJECTED("ride_cod_driver_rejected"),
    DISPATCH_PHASE_EXPIRED("dispatch_phase_expired"),
    COUPON_ISSUED("coupon_issued"),
    ;

    companion object {
        private val map = values().associateBy(NotificationType::type)

        /**
         * Returns null for a null or unknown string, so callers must handle unrecognized types.
         * NotificationSound.fromInt, by contrast, falls back to Default.
         */
        fun fromString(type: String?) = map[type]
    }
}
