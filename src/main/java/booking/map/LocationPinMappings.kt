package booking.map

import app.location10.PickUpMode
import io.cyvenor.tada.rider.view.main.locationselect.getDirectionMultiplier
import io.cyvenor.tada.rider.view.main.locationselect.getLabelResId

// LocationSearchItem calls the pin mappings of the location select screen with the mode as argument.

internal fun getLabelResId(mode: PickUpMode): Int = mode.getLabelResId()

internal fun getDirectionMultiplier(mode: PickUpMode): Float = mode.getDirectionMultiplier()
