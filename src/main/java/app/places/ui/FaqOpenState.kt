/*
 * Models whether an FAQ page is closed or open at a URL.
 */
package app.places.ui

sealed class FaqOpenState {
    object Closed : FaqOpenState()
    data class Open(val url: String) : FaqOpenState()
}
