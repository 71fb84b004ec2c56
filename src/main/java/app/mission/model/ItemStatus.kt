package app.mission.model

/** What is left of a tier's reward stock: no limit, none left, or a quantity. */
sealed interface ItemStatus {
    object Unlimited : ItemStatus
    object Completed : ItemStatus
    data class Remaining(val quantity: Int) : ItemStatus

    companion object {
        // The stock under the names the stamp samples give it.
        fun RemainingQuantity(quantity: Int): ItemStatus = Remaining(quantity)
        val SoldOut: ItemStatus get() = Completed
    }
}
