/*
 * Supplies list rows: it reuses the recycled row when one is given, otherwise builds a new
 * ListItemView, then binds the item at that position with its index and the current row count.
 */
package app.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ui.list.ListItemView
import io.cyvenor.tada.rider.data.legacy.app.ItemModel

// ItemAdapter Class
class ItemAdapter(context: Context) : ItemListAdapter(context) {
    override fun getView(position: Int, converView: View?, parent: ViewGroup?): View {

        val view = if(converView == null) {

            ListItemView(context)
        }
        else {

            converView as ListItemView
        }

        // Binding Task
        val item = getItem(position) as ItemModel?
        view.bind(item, position, count)
        return view
    }
}
