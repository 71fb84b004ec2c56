/*
 * A view model built from four injected use cases and clients. It holds a location state that
 * starts as null and an event flow exposed read-only.
 */
package app.mission3

import app.base2.BaseViewModel
import app.idle2.IdleVNContentsUseCase
import app.incentive2.ClaimRewardUseCase
import app.location4.FusedLocationProviderClient2
import app.ride.RideByLatLngUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

class MissionMapViewModel(
    private val getIdleVNContentsUseCase: IdleVNContentsUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val getMelvoRixUseCase: ClaimRewardUseCase,
    private val getRegionUseCase: RideByLatLngUseCase
) : BaseViewModel() {
    private val locationState = MutableStateFlow<SimpleLocationModel?>(null)
    /**
     * With the default settings there is no replay or buffer, so events emitted while nothing
     * collects are dropped.
     */
    private val eventFlow = MutableSharedFlow<Any>()
    private val eventStateFlow = eventFlow.asSharedFlow()
}
