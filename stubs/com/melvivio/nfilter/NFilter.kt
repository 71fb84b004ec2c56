// Stand-in for nFilter (com.melvivio.nfilter), the secure PIN keypad SDK, which no Maven repository
// serves: it keeps the keypad's settings and its shown/closed state and hands results to the
// listener; it draws no keypad and encrypts nothing.
package com.melvivio.nfilter

import android.app.Activity
import android.view.View
import com.melvivio.nfilter.command.view.NFilterTO

class NFilter(private val activity: Activity) {
    private var publicKey: String? = null
    private var maxLength = 0
    private var parentViewClickable = false
    private var fieldName = ""
    private var listener: ((NFilterTO) -> Unit)? = null
    private var visibility = View.GONE
    private var plain = StringBuilder()

    fun setPublicKey(key: String?) { publicKey = key }

    fun setMaxLength(length: Int) { maxLength = length }

    fun setParentViewClickable(clickable: Boolean) { parentViewClickable = clickable }

    fun setFieldName(name: String) { fieldName = name }

    fun setOnClickListener(listener: (NFilterTO) -> Unit) { this.listener = listener }

    /** Shows the keypad; the argument is the SDK's keypad mode. */
    fun onViewNFilter(mode: Long) { visibility = View.VISIBLE }

    fun isNFilterViewVisibility(): Int = visibility

    fun nFilterClose(visibility: Int) { this.visibility = visibility }

    fun nFilterClear() {
        plain = StringBuilder()
        listener = null
    }

    fun resetData() { plain = StringBuilder() }
}
