/*
 * Maps status strings onto mission states, with lookup keyed by each constant's string.
 */
package app.mission.model

enum class MissionStatus(private val value: String) {
    READY("READY"),
    ACTIVE("ACTIVE"),
    INACTIVE("INACTIVE"),
    ENDED("ENDED");

    companion object StatusParser {
        private val statusMap: Map<String, MissionStatus> =
            values().associateBy(MissionStatus::value)

        /**
         * Null or unrecognised strings yield INACTIVE rather than failing.
         */
        fun fromValue(value: String?): MissionStatus =
            statusMap[value] ?: INACTIVE
    }
}
