package pullrefresh

/**
 * Where a pull-to-refresh gesture stands: at rest, being pulled, pulled past the threshold, or
 * refreshing until the refresh reports that it has finished.
 */
enum class RefreshState {
    Default,
    PullingDown,
    ReachedThreshold,
    Refreshing,
}
