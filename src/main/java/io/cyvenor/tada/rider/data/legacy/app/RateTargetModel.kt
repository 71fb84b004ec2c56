/*
 * Maps rating-target code strings to enum constants, with NONE as the catch-all.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class RateTargetModel(val code: String) {
    RIDE("RIDE"),
    DELIVERY_DRIVER("DELIVERY_DRIVER"),
    DELIVERY_VENDOR("DELIVERY_VENDOR"),
    NONE("");

    companion object {
        private val map = values().associateBy(RateTargetModel::code)
        /**
         * Any unknown code, and the empty string, resolves to NONE instead of null.
         */
        fun fromCode(code: String): RateTargetModel = map[code] ?: NONE
    }
}
