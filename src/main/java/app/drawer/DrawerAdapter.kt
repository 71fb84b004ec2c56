/*
 * Supplies drawer rows to a list; each row inflates a payment card layout and is filled in by
 * DrawerViewHolder.
 */
package app.drawer

import app.ui.base.ItemListAdapter
import app.ui.binding.PaymentCardBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class DrawerAdapter(drawerItems: MutableList<DrawerItem>): ItemListAdapter<DrawerItem, DrawerViewHolder>(drawerItems) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerViewHolder
    {
        // attachToParent is false because the list adds the row view itself.
        val binding = PaymentCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DrawerViewHolder(binding)
    }
}
