/*
 * Extra options keyed by integer code, with a lookup that falls back to ETC.
 */
package app.locale

enum class ExtraOption(
    private val code: Int
) {
    SMART_CALL(0),
    CAR_SEAT(1),
    BOOSTER_SEAT(2),
    CHANGE_OF_DESTINATION(3),
    FUEL_SURCHARGE(4),
    WAITING_FEE(5),
    AIRPORT_FEE(6),
    PET_CARRIER(7),
    PET_LEASHED(8),
    ETC(999);

    companion object {
        val codeMap = values().associateBy { it.code }

        /**
         * A null or unmatched code, such as 42, gives ETC.
         */
        fun findByCode(code: Int?) = codeMap[code] ?: ETC
    }
}
