package ur

/** Asks the screen to let the rider pick one of [tags]; the pick goes to [onSelectTagListener]. */
data class TripTagRequest(
    val tags: List<String>,
    val onSelectTagListener: (String) -> Unit
)
