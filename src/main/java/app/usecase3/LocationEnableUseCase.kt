/*
 * Reports whether location is enabled by asking the location enable delegate; the Unit input
 * carries nothing.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.location.LocationEnableDelegate

class LocationEnableUseCase(
    private val locationEnableDelegate: LocationEnableDelegate
) : CoroutineScopedTask<Unit, Boolean>() {
    override suspend fun execute(input: Unit): Boolean {
        return locationEnableDelegate.isLocationEnabled()
    }
}
