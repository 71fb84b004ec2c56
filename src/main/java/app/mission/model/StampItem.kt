/*
 * Models each stamp in a progress row as one of six states, each exposing its index, remaining
 * quantity and title; isClaimable selects the two states that also carry an image and an HTML
 * description.
 */
package app.mission.model

sealed interface StampItem {
    /**
     * The id is private here and in FullyRedeemed, Expired and Hidden, so only ClaimNow and
     * Claimed expose their ids to callers.
     */
    data class Locked(private val id: String, override val indexInProgress: Int, override val remainingQuantity: ItemStatus, override val title: String) : StampItem
    data class FullyRedeemed(private val id: String, override val indexInProgress: Int, override val remainingQuantity: ItemStatus, override val title: String) : StampItem
    data class Expired(private val id: String, override val indexInProgress: Int, override val remainingQuantity: ItemStatus, override val title: String) : StampItem
    data class ClaimNow(
        val id: String,
        override val indexInProgress: Int,
        override val remainingQuantity: ItemStatus,
        override val title: String,
        private val imageUrl: String?,
        private val descriptionHtml: String
    ) : StampItem

    /**
     * Hidden additionally keeps its reveal time as an unparsed string.
     */
    data class Hidden(private val id: String, override val indexInProgress: Int, override val remainingQuantity: ItemStatus, override val title: String, val revealDateTime: String): StampItem
    data class Claimed(
        val id: String,
        override val indexInProgress: Int,
        override val remainingQuantity: ItemStatus,
        override val title: String,
        private val imageUrl: String?,
        private val descriptionHtml: String
    ) : StampItem

    val indexInProgress: Int
    val remainingQuantity: ItemStatus
    val title: String

    // Only claim-now and already-claimed stamps count as claimable.
    val isClaimable: Boolean get() = this is ClaimNow || this is Claimed

    /**
     * An empty companion lets extension members be declared on StampItem.Companion.
     */
    companion object
}
