/*
 * Changes the user's location-sharing setting on the server and returns the resulting UI state.
 * execute casts its untyped input to Param and calls setLocationSharing. That method fetches a
 * location only when sharing is being turned on, sends the flag with that optional location, and
 * then builds a LiveLocationUiState. Run through BaseUseCase, a failure is returned as
 * Resource.Error, including a non-Param input.
 */
package app.channel

import android.location.Location
import app.data.AccountApi as UserApi
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.AllowLocationSharingParam
import kotlinx.coroutines.CoroutineDispatcher

class SetLocationSharingUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: UserApi,
) : BaseUseCase<Any?, Any?>(dispatcher) {

    override suspend fun execute(input: Any?): Any? {
        input as Param
        return setLocationSharing(input)
    }

    /**
     * 위치 공유 설정을 변경하고 [LiveLocationUiState]을 반환한다.
     */
    protected suspend fun setLocationSharing(param: Param): LiveLocationUiState {
        // When sharing is turned off no location is requested, so the update sends a null
        // location.
        val location: Location? = if (param.isChecked) {
            param.locationProviderClient.getLocation()
        } else null
        val locationModel = location?.let {
            LocationInfoModel(
                latitude = it.latitude,
                longitude = it.longitude,
            )
        }
        userDataSource.updateAllowLocationSharing(
            AllowLocationSharingParam(
                allowLocationSharing = param.isChecked,
                driverLocation = locationModel
            )
        )
        // Built only after the update call returns; if the call throws, no new state is produced.
        // For example, isChecked true from Ride gives ENABLED, which is also visible. From any
        // other session type the visible state is INVISIBLE.
        val newState = LiveLocationUiState(
            state = if (param.isChecked) {
                LocationSharingState.ENABLED
            } else {
                LocationSharingState.DISABLED
            },
            type = param.from,
        )
        return newState
    }

    data class Param(
        val locationProviderClient: FusedLocationProviderClient2,
        val isChecked: Boolean,
        val from: SessionType,
    )
}

/** The sharing switch under the name this use case gives the location it sends. */
private fun AllowLocationSharingParam(allowLocationSharing: Boolean, driverLocation: LocationInfoModel?) =
    AllowLocationSharingParam(allowLocationSharing = allowLocationSharing, updateLocation = driverLocation)
