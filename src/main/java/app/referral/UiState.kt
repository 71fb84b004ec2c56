/*
 * Holds referral screen state; defaults mean hidden friend list, zero counts.
 */
package app.referral

data class UiState(
    val friendListBoxVisibility: Boolean = false,
    val totalCount: Int = 0,
    val rewardedCount: Int = 0
)
