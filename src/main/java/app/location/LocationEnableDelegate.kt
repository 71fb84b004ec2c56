package app.location

import app.util.LocationState

/**
 * Whether the rider's location can be read: permission granted and the location setting on.
 */
interface LocationEnableDelegate {

    fun locationState(): LocationState

    /** True when both the permission and the location setting allow reading the location. */
    fun isLocationEnabled(): Boolean = locationState() == LocationState.Success
}
