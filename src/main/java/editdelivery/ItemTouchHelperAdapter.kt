package editdelivery

/**
 * An adapter whose rows can be moved (and dismissed) by ItemTouchCallback.
 */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)
}
