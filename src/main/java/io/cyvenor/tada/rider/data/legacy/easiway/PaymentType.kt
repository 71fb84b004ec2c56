package io.cyvenor.tada.rider.data.legacy.easiway

enum class PaymentType(val value: Int) {
    CORPORATE_PAY(0), EMPLOYEE_PAY(1), CORPORATE_CARD(2);

    /** The options not available at a picked place, as the search's dialog names them. */
    typealias UnselectableType = app.place3.NaNotAvailableType

    companion object {
        /**
         * Null or unknown codes map to CORPORATE_PAY instead of failing.
         */
        fun fromValue(integer: Int?): PaymentType {
            return map[integer] ?: CORPORATE_PAY
        }
        private val map: Map<Int?, PaymentType> = values().associate { Pair(it.value, it) }

    }
}
