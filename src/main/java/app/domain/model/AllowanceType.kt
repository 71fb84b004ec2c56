/*
 * Maps integer codes to allowance kinds; fromCode returns null for any code not listed.
 */
package app.domain.model

enum class AllowanceType(private val code: Int) {
    BOTH(0),
    PICKUP_ONLY(1),
    DROPOFF_ONLY(2);

    companion object {
        private val byCode = entries.associateBy { it.code }
        fun fromCode(code: Int): AllowanceType? = byCode[code]
    }
}
