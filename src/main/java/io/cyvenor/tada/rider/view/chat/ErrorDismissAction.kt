/*
 * Callback for the other button of the proxy phone warning dialog; it does nothing.
 */
package io.cyvenor.tada.rider.view.chat

internal object ErrorDismissAction : Function0<Unit> {
    override fun invoke() = Unit
}
