/*
 * No-op callback for the other button of the ride call choice dialog.
 */
package io.cyvenor.tada.rider.view.chat

internal object RideDismissAction : Function0<Unit> {
    override fun invoke() = Unit
}
