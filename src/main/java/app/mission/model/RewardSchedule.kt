package app.mission.model

/**
 * Three cases pair weekdays with a timePeriod string; Ended carries only a nullable rewardUntil.
 */
sealed interface RewardSchedule {
    data class Consecutive(
        val startWeekday: DayNameFormatter,
        val endWeekday: DayNameFormatter,
        val timePeriod: String,
    ) : RewardSchedule

    data class NonConsecutive(
        val weekdays: List<DayNameFormatter>,
        val timePeriod: String,
    ) : RewardSchedule

    data class AllDay(
        val startWeekday: DayNameFormatter,
        val endWeekday: DayNameFormatter,
        val timePeriod: String,
    ) : RewardSchedule

    data class Ended(
        val rewardUntil: String?,
    ) : RewardSchedule
}
