/*
 * Primary-button callback that only asks the map's view model to dismiss the dialog.
 */
package io.cyvenor.tada.rider.view.main

internal class OnPrimaryAction(private val activity: MapActivity) : () -> Unit {
    override fun invoke() {
        runAction()
    }

    fun runAction() {
        activity.viewModelOf().dismissDialog()
    }
}
