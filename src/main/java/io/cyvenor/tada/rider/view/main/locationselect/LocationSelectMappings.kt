/*
 * Maps each PickUpMode to a label string resource and a signed multiplier.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.R
import app.location10.PickUpMode

@StringRes
fun PickUpMode.getLabelResId(): Int = when (this) {
    PickUpMode.PickUp -> R.string.components_your_pickup_location
    PickUpMode.PickUpPressed -> R.string.components_your_pickup_location
    PickUpMode.DropOff -> R.string.components_your_destination
    PickUpMode.DropOffPressed -> R.string.components_your_destination
}

/**
 * The sign follows pressed versus idle only: the pressed modes give 1f and the idle modes give
 * -1f.
 */
fun PickUpMode.getDirectionMultiplier() = when (this) {
    PickUpMode.PickUp -> -1f
    PickUpMode.PickUpPressed -> 1f
    PickUpMode.DropOff -> -1f
    PickUpMode.DropOffPressed -> 1f
}
