/*
 * Enum of fare types keyed by integer code, looked up through a prebuilt map.
 */
package app.payment

enum class FareType2(val code: Int) {
    APP_METERED_FARE(0),
    CAR_METERED_FARE(1),
    FIXED_FARE(2);

    companion object {
        private val typesByCode = values().associateBy { it.code }

        fun fromCode(code: Int?): FareType2? {
            // A null or unknown code, such as 3, yields null.
            return typesByCode[code]
        }
    }
}
