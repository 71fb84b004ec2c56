/*
 * Order statuses keyed by integer code, with predicates that group them into canceled and
 * in-progress sets, and a lookup by code.
 */
package app.locale

enum class OrderStatus(
    val code: Int
) {
    WAITPAY(0),
    NOT_MATCHED(10),
    MATCHED(12),
    CONFIRMED(15),
    PENDING(20),
    ASSIGNED(40),
    PICKUP(50),
    PICKUP_ARRIVED(55),
    INUSE(60),
    INUSE_WITH_CANCEL_PENDING(65),
    FINISHED(70),
    USER_CANCELED(100),
    COMPANY_CANCELED(300),
    DRIVER_CANCELED(310),
    ACCIDENT_CANCELED(320),
    EXPIRED(400),
    ERROR_PAYMENT(900),
    ERROR(999);

    /**
     * True for the four canceled statuses and for EXPIRED; every other status, including
     * INUSE_WITH_CANCEL_PENDING, gives false.
     */
    fun isCanceled(): Boolean {
        return when (this) {
            USER_CANCELED, COMPANY_CANCELED, DRIVER_CANCELED, ACCIDENT_CANCELED, EXPIRED ->
                true
            else ->
                false
        }
    }

    /**
     * Only PICKUP, PICKUP_ARRIVED and INUSE count; ASSIGNED and INUSE_WITH_CANCEL_PENDING give
     * false.
     */
    fun isInProgress(): Boolean {
        return when (this) {
            PICKUP, PICKUP_ARRIVED, INUSE ->
                true
            else ->
                false
        }
    }

    /** The same code, under the name the ride status readers use. */
    val value: Int
        get() = code

    companion object {
        val codeMap = values().associateBy { it.code }

        /**
         * Returns null for an unknown code, such as 30, unlike ExtraOption's lookup.
         */
        fun findByCode(code: Int) = codeMap[code]
    }
}
