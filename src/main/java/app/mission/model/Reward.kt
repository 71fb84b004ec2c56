package app.mission.model

/**
 * Sealed, so an exhaustive `when` must handle all six variants, including both singleton objects.
 */
sealed interface Reward {
    // Opened rewards are always revealed; achieved ones only when not hidden.
    val isRevealed: Boolean
        get() = (this is AchievedReward && !isHidden) || this is OpenedReward

    data class OpenedReward(val id: String) : Reward
    data class UnachievedReward(val id: String) : Reward
    data class AchievedReward(val id: String, val isHidden: Boolean) : Reward
    data class FullyRedeemedReward(val id: String) : Reward
    object NoReward : Reward
    object PlaceholderReward : Reward

    companion object
}
