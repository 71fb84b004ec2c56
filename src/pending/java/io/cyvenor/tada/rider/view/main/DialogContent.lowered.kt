/*
 * Draws the share-ride dialog with this activity's primary and secondary actions. The dialog is
 * visible while the listeners are the empty ones.
 */
package io.cyvenor.tada.rider.view.main

import androidx.compose.runtime.Composer
import app.ride2.ShareRideDialog

internal class DialogContent(
    private val listeners: MainListeners,
    private val activity: MapActivity
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    fun renderContent(composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 0b0010 and the composer is skipping. For example,
        // 0b0011 always renders.
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            ShareRideDialog(
                listeners is MainListeners.MainListenersEmpty,
                OnPrimaryAction(activity), OnSecondaryAction(activity), composer, 0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
