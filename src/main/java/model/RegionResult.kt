package model

/** Whether a region takes part in the anniversary campaign, and under which campaign name. */
sealed interface RegionResult {
    object NotEligible : RegionResult
    data class Eligible(val name: String) : RegionResult
}
