/*
 * Abstract LinearLayout base for list rows, holding the given context, an inflater made from it,
 * and an untyped item.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

abstract class BaseItemView(context: Context) : LinearLayout(context) {
    var mContext: Context = context
    val mInflater = LayoutInflater.from(context)
    var mItem: Any? = null
}
