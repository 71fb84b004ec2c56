package editdelivery

/**
 * A row told by ItemTouchCallback when a drag picks it up and when it is let go.
 */
interface ItemTouchViewHolder {
    fun onItemSelected()

    fun onItemClear()
}
