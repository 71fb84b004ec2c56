package location.search

import kotlinx.coroutines.flow.StateFlow

/**
 * A map that can be asked to move to the device's current location (PickLocationFragment, asked
 * by the "my location" button of MapSearchFragment); its loading state is true while it locates.
 */
interface LocationRequester {
    fun getLoadingState(): StateFlow<Boolean>

    fun requestCurrentLocation()
}

/** The loading state read as a property. */
val LocationRequester.loadingState: StateFlow<Boolean> get() = getLoadingState()
