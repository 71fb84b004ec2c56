/*
 * Repopulates the activity from its list using the currently selected item; the Unit argument is
 * not used.
 */
package io.cyvenor.tada.rider.view.order

internal class ScreenStateRefresher(
    private val activity: PaymentMethodActivity
) {
    suspend fun invokeRefresh(unit: Unit) {
        PaymentMethodActivity.populateFromList(activity, PaymentMethodActivity.getSelectedItem(activity))
    }
}
