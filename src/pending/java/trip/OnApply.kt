package trip

/**
 * Carries a complete FilterStatus value and the network flag with the event.
 */
data class OnApply(
    val filterStatus: State.FilterStatus,
    val isNetworkEnabled: Boolean,
) : UiEvent
