/*
 * A no-argument callable that, when invoked, asks the activity's main navigator for an intent and
 * starts the activity that intent describes.
 */
package io.cyvenor.tada.rider.view.order

internal class AddCardNavigator(
    private val activity: PaymentMethodActivity
) : Function0<Unit> {

    override fun invoke() {
        launchPaymentSetup()
    }

    private fun launchPaymentSetup() {
        val intent = activity.getMainNavigator().createFilteredIntent()
        activity.startActivity(intent)
    }
}
