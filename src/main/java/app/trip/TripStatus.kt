/*
 * Maps integer codes to trip statuses, and fromCode returns null for an unknown code.
 */
package app.trip

enum class TripStatus(val code: Int) {
    UPCOMING(0),
    PAST(1);

    companion object {
        private val byCode = entries.associateBy { it.code }
        fun fromCode(code: Int): TripStatus? = byCode[code]
    }
}
