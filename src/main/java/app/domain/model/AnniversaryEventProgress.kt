package app.domain.model

/** How far the rider is in the anniversary event: rides finished and the friend connected. */
data class AnniversaryEventProgress(
    val finishedCount: Int,
    val connectedFriendName: String?,
)
