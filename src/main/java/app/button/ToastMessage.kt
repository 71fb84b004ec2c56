/*
 * Two kinds of toast text; the subtype picks placement, padding and colour.
 */
package app.button

sealed interface ToastMessage {
    val message: String
    data class Normal(override val message: String) : ToastMessage
    data class Alert(override val message: String) : ToastMessage
}
