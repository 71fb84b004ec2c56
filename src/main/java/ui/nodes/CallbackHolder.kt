/*
 * Holds a callback returned by getCallback; its constructor is private.
 */
package ui.nodes

abstract class CallbackHolder private constructor(private val callback: () -> Unit) {
    fun getCallback() = callback
}
