// Stand-in for nFilter (com.melvivio.nfilter), the secure PIN keypad SDK, which no Maven repository
// serves: it keeps the keypad's settings and its shown/closed state and hands results to the
// listener; it draws no keypad and encrypts nothing: a key tapped on the shown keypad ([press])
// hands the listener the input as typed.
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
    fun onViewNFilter(mode: Long) {
        visibility = View.VISIBLE
        shown[activity] = this
    }

    /** A key of the shown keypad tapped: added while the input is shorter than the max length, then the listener is told. */
    fun press(key: Char) {
        if (visibility != View.VISIBLE || plain.length >= maxLength) return
        plain.append(key)
        listener?.invoke(NFilterTO(0L, fieldName.toByteArray(), plain.length, plain.toString()))
    }

    fun isNFilterViewVisibility(): Int = visibility

    fun nFilterClose(visibility: Int) { this.visibility = visibility }

    fun nFilterClear() {
        plain = StringBuilder()
        listener = null
    }

    fun resetData() { plain = StringBuilder() }

    companion object {
        private val shown = java.util.WeakHashMap<Activity, NFilter>()

        /** The keypad last shown on [activity], which the rider's taps reach. */
        fun shownOn(activity: Activity): NFilter? = shown[activity]
    }
}
