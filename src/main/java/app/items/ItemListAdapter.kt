/*
 * Holds the rows behind a BaseAdapter list: items is what getCount and getItem read, and
 * originalItems receives the same insertions in the same order. Each add or addAll ends with
 * notifyDataSetChanged so attached list views redraw.
 */
package app.items

import android.content.Context
import android.widget.BaseAdapter

// Abstract ItemListAdapter Class
abstract class ItemListAdapter(protected val context: Context) : BaseAdapter() {

    // Declaration of List
    private var items: MutableList<Any?> = mutableListOf()
    private var originalItems: MutableList<Any?> = mutableListOf()

    /**
     * Add list of items to the same dataset
     */
    fun addAll(newItems: Iterable<Any?>) {

        originalItems.addAll(newItems)
        items.addAll(newItems)

        notifyDataSetChanged()
    }

    fun add(item: Any?, index: Int? = null) {

        if(index != null)
        {
            // Indices 0 through size are accepted, size meaning append; anything else, say 5 on a
            // three-item list, falls through to appending at the end.
            val checkedIndex = index.takeIf { it in 0..items.size }

            if(checkedIndex != null) {

                originalItems.add(checkedIndex, item)
                items.add(checkedIndex, item)
            }
            else {

                originalItems.add(item)
                items.add(item)
            }
        }
        else {

            originalItems.add(item)
            items.add(item)
        }

        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(index: Int): Any? {
        // A position outside the list, such as -1, yields null instead of an exception.
        return try {
            items[index]
        } catch (e: Exception) {
            null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
