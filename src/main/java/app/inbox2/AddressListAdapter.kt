/*
 * Fills a list with one read-only row per address, checking the row's image when that address is
 * the pickup. Each row keeps its binding in its root view's tag, so recycled rows skip inflation.
 */
package app.inbox2

import app.ui.binding.CheckableImageBinding

import cytavel.CytaVelAddressUiModel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class AddressListAdapter(context: Context, private val items: List<CytaVelAddressUiModel>) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Every row reports disabled, so tapping any row does not select it.
     */
    override fun isEnabled(position: Int): Boolean = false

    override fun areAllItemsEnabled(): Boolean = false

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowLayout = convertView ?: CheckableImageBinding.inflate(inflater).apply {
            // The tag is read back below for both new and recycled rows.
            root.tag = this
        }.root

        val address = items[position]

        (rowLayout.tag as CheckableImageBinding).apply {
            checkableImage.isChecked = address.isPickUp
            textView.text = address.address
        }

        return rowLayout
    }
}
