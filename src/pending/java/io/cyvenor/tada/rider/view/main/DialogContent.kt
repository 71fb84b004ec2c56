package io.cyvenor.tada.rider.view.main

import androidx.compose.runtime.Composable
import app.ride2.ShareRideDialog

/**
 * The share-ride dialog of the map screen, visible while the listeners are the empty ones; its
 * close button dismisses the dialog, its share button cancels the ride and dismisses it.
 * (Compose source of the compiler-lowered original kept as
 * src/pending/java/io/cyvenor/tada/rider/view/main/DialogContent.lowered.kt.)
 */
@Composable
internal fun DialogContent(listeners: MainListeners, activity: MapActivity) {
    ShareRideDialog(
        listeners is MainListeners.MainListenersEmpty,
        OnPrimaryAction(activity), OnSecondaryAction(activity)
    )
}
