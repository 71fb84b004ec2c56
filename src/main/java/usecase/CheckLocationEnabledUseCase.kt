package usecase

import app.location.LocationEnableDelegate
import app.util.LocationState

/** Whether the device location can be read now: permission given and the location setting on. */
class CheckLocationEnabledUseCase(
    private val locationEnableDelegate: LocationEnableDelegate,
) {
    suspend fun execute(param: Unit): LocationState = locationEnableDelegate.locationState()
}
