package app.place3

import androidx.compose.runtime.Stable
import io.cyvenor.tada.rider.model.SelectedPlace

@Stable
data class NaNotAvailableEvent(
    val naNotAvailableType: NaNotAvailableType,
    val selectedLocation: LocationSelected,
    val lastDestination: SelectedPlace,
)

/** The search state and screen name the event so. */
typealias NotAvailableEvent = NaNotAvailableEvent
