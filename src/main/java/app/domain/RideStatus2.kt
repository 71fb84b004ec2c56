/*
 * Ride states parsed from label strings.
 */
package app.domain

enum class RideStatus2(private val label: String) {
    READY("READY"),
    ACTIVE("ACTIVE"),
    INACTIVE("INACTIVE"),
    ENDED("ENDED");

    companion object {
        private val labelMap = entries.associateBy { it.label }
        /**
         * The lookup is exact and case-sensitive, so null or unknown labels such as "ready" yield
         * INACTIVE instead of throwing.
         */
        fun fromLabel(label: String?): RideStatus2 = labelMap[label] ?: INACTIVE
    }
}
