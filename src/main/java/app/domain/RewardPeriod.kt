/*
 * Shapes of a reward schedule: ended, or active on weekdays within a time period.
 */
package app.domain

sealed interface RewardPeriod {
    data class Ended(val rewardUntil: String?): RewardPeriod
    data class AllDay(val startWeekday: SelectionKind, val endWeekday: SelectionKind, val timePeriod: String): RewardPeriod
    data class Consecutive(val startWeekday: SelectionKind, val endWeekday: SelectionKind, val timePeriod: String): RewardPeriod
    /**
     * Holds an explicit weekday list instead of a start and end pair.
     */
    data class NonConsecutive(val weekdays: List<SelectionKind>, val timePeriod: String): RewardPeriod
}
