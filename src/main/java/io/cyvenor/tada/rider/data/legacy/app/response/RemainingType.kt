/*
 * Enum of four phase codes, with a lookup falling back on unknown codes.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

enum class RemainingType(val value: Int) {
    BeforeEventStart(0),
    BeforeEventEnd(1),
    BeforeClaimStart(2),
    BeforeClaimEnd(3);

    companion object {
        private val byValue = RemainingType.values().associateBy(RemainingType::value)
        /**
         * Unknown codes, such as 7, resolve to BeforeEventStart instead of null.
         */
        fun fromValue(value: Int) = byValue[value] ?: RemainingType.BeforeEventStart
    }
}
