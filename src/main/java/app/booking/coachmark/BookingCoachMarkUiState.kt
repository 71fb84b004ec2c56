/*
 * Tracks which coach mark step is showing; currentStep yields null for an empty list or an
 * out-of-range index.
 */
package app.booking.coachmark

data class BookingCoachMarkUiState(
    val currentIndex: Int = 0,
    val coachMarkList: List<CoachMarkStep> = listOf()
) {
    val lastIndex: Int
        get() = coachMarkList.lastIndex
    val currentStep: CoachMarkStep?
        get() {
            if (lastIndex < 0) return null
            return coachMarkList.getOrNull(currentIndex)
        }
}
