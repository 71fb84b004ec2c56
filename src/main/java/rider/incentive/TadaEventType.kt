/*
 * Maps alias strings to event types. The lookup lowercases the input with the default locale, so
 * "Tada-MVP" finds MVP, and an unknown alias gives null.
 */
package rider.incentive

import java.util.Locale

/** Event types, looked up by their lowercase alias. */
enum class TadaEventType(val alias: String) {

    RIDE_TADA("ride-event"),

    INVITE_FRIENDS("tada-invite"),

    MVP("tada-mvp")

    ;

    companion object {
        private val byAlias = TadaEventType.values().associateBy { it.alias }

        fun fromAlias(alias: String): TadaEventType? {
            return byAlias[alias.lowercase(Locale.getDefault())]
        }
    }
}
