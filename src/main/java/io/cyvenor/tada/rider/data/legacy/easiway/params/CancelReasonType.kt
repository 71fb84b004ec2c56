/*
 * Defines the cancellation reason codes as enum constants, each pairing an integer wire value with
 * a flag saying whether rebooking is allowed. A lookup map keyed by that integer, built once from
 * all constants, lets callers turn a received code back into a constant.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

enum class CancelReasonType(val value: Int,
                            val isRebookAvailable: Boolean = true) {
    OTHERS(999),
    RIDER_TOO_FAR(1),
    DRIVER_WAIT_TOO_LONG(2),
    VEHICLE_BROKE_DOWN(3, false),
    ACCEPTED_ORDER_BY_MISTAKE(4),
    RIDER_REQUESTED_TO_CANCEL(5),
    RIDER_NO_SHOW(6, false),
    RIDER_WITH_CHILD(7, false),
    RIDER_INSERTED_WRONG_PICKUP(8),
    RIDER_INSERTED_WRONG_DROPOFF(9),
    DRIVER_UNABLE(10),
    AD_IGNORE(11),
    RIDER_BULKY_ITEMS_CANNOT_FIT_INTO_BOOT(12),
    RIDER_WITH_PET(13),
    RIDER_REFUSE_TO_CANCEL(401),
    RIDER_HAS_TOO_MANY_LUGGAGES(402),
    DRIVER_TOO_FAR(14),
    INSERTED_WRONG_LOCATION(15),
    RIDER_WAIT_TOO_LONG(16),
    ANOTHER_TRAVEL_OPTION(17),
    DRIVER_REQUESTED_TO_CANCEL(18),
    DRIVER_UNCONTACTABLE(19),
    ANOTHER_RIDER_IN_VEHICLE(20),
    DIFFERENT_DRIVER_PICK_UP(21),
    VEHICLE_DETAIL_DIFFERENT(22),
    AUTO_CANCEL_BY_INCORRECT_CVC(25),
    VEHICLE_TECHNICAL_PROBLEMS(101),
    PERSONAL_EMERGENCY(102),
    GOT_AN_ACCIDENT(103),
    DEPOSIT_REQUEST_REJECTED(104),
    SENDER_PICKUP_PAYMENT_FAILED(105),
    CANCELED_VIA_EXTERNAL_API(106),
    RECIPIENT_UNCONTACTABLE(151),
    RECIPIENT_REJECTED_PARCEL(152),
    DELIVERY_ADDRESS_WRONG(153),
    RECIPIENT_CANNOT_MAKE_PAYMENT(154),
    RECIPIENT_UNCONTACTABLE_NOSHOW(155),
    NO_SMALL_CHANGES(156),
    PAPERCASH_TOO_OLD_TO_ACCEPT(157),
    RECEIVER_ASKS_WAIT_TOO_LONG(158),
    PHONE_NO_BALANCE_CALL_OUT(159),
    SENDER_UNCONTACTABLE_NOSHOW(201),
    SENDER_UNAVAILABLE(202);


    companion object {
        /**
         * Each constant's integer value is distinct, so every entry in this map points to exactly
         * one constant.
         */
        private val map = CancelReasonType.values().associateBy(CancelReasonType::value)
        /**
         * Codes not in the map fall back to DRIVER_TOO_FAR, not OTHERS: fromValue(999) gives
         * OTHERS, but fromValue(23) gives DRIVER_TOO_FAR.
         */
        fun fromValue(value: Int) = map[value] ?: DRIVER_TOO_FAR
    }
}
