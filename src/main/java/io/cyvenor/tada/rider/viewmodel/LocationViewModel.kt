/*
 * Works out which region-specific idle screen the rider sees. It looks up the region for a map
 * position, maps it to an IdleType, and publishes that both as a state (idleState) and as one-shot
 * events (idleEventsFlow), which fire on a change or on a reload. It also fetches nearby drivers
 * and POIs into a shared flow, and reverse-geocodes a position into the LiveData returned by
 * getResults. updateRegionForPosition stores the position so retryIfLoading can repeat the lookup,
 * and applying RETRY through setIdleState saves the previous state for retryLastIdle.
 */
package io.cyvenor.tada.rider.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import idle.IdleType
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.region.Region
import event.ValueEvent
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import util.LogUtil
import app.channel.GetReverseGeocodeUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource
import app.data.RideApi
import location.LocationRequester
import app.ride.NearbyDriversAndPois as GetNearbyDriversAndPoisUseCase
import io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase

class LocationViewModel(
    private val rideRepository: RideApi,
    private val getRegionUseCase: RegionAtPositionUseCase,
    private val getNearbyDriversAndPoisUseCase: GetNearbyDriversAndPoisUseCase,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase
) : BaseViewModel() {

    /**
     * Receives only reverse-geocode results; clearResult replaces the current one with a
     * ValueEvent holding null.
     */
    private val resultLiveData: MutableLiveData<ValueEvent<Resource<Any>?>> = MutableLiveData()

    /**
     * Created with no replay, so a response emitted while nothing collects getNearbyResults is
     * dropped.
     */
    private val nearbyResultFlow = MutableSharedFlow<GetNearbyDriversAndPoisUseCase.NearbyDriversResponse>()

    /**
     * Starts as LOADING, the value retryIfLoading and updateRegionForPosition check to tell
     * whether a region result is still pending.
     */
    private val mutableIdleState = MutableStateFlow(IdleType.LOADING)
    val idleState: StateFlow<IdleType> = mutableIdleState.asStateFlow()
    /**
     * Also has no replay; it receives each changed idle type and each reload of the current one.
     */
    private val idleEvents = MutableSharedFlow<IdleType>()
    val idleEventsFlow: SharedFlow<IdleType> = idleEvents.asSharedFlow()

    /**
     * Set only when RETRY is applied, to the state shown just before it.
     */
    private var lastIdleType: IdleType? = null

    /**
     * Singapore, Vietnam and Thailand each get their own screen, Cambodia and Ethiopia share
     * KH_IDLE, and an unknown region maps to NONE, e.g. Region.ETHIOPIA gives KH_IDLE.
     */
    private fun Region?.toIdleType(): IdleType =
        when (this) {
            Region.SINGAPORE -> IdleType.SG_IDLE
            Region.VIETNAM -> IdleType.VN_IDLE
            Region.THAILAND -> IdleType.TH_IDLE
            Region.CAMBODIA, Region.ETHIOPIA -> IdleType.KH_IDLE
            // Hong Kong has no idle screen of its own.
            Region.HONGKONG -> IdleType.NONE
            null -> IdleType.NONE
        }

    /** Runs [block] in [scope], its failures handled as the base view model handles them. */
    private fun launchInScope(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        launchSafely(scope, block)

    fun clearResult() {
        resultLiveData.value = ValueEvent(null)
    }

    /**
     * Repeats the region lookup only while the idle state is LOADING; otherwise the call does
     * nothing.
     */
    fun retryIfLoading() {
        if (idleState.value != IdleType.LOADING) return
        retry()
    }

    /** The position the region was last looked up for. */
    private var lastPosition: TadaLatLng? = null

    /** Looks the region up again for the last position; before any lookup there is nothing to retry. */
    private fun retry() {
        lastPosition?.let { updateRegionForPosition(it) }
    }

    /**
     * Sends the idle state shown now again, so the idle screen reloads even when the type does not
     * change (applyIdleState emits only on a change).
     */
    private suspend fun reload() = idleEvents.emit(idleState.value)

    fun getResults(): LiveData<ValueEvent<Resource<Any>?>> = resultLiveData

    /**
     * A fragment that does not implement LocationRequester is ignored and no location is
     * requested.
     */
    fun requestLocation(fragment: Fragment) {
        launchInScope(viewModelScope) {
            val locationRequester = fragment as? LocationRequester ?: return@launchInScope
            locationRequester.requestLocation()
        }
    }

    fun getNearbyResults() = nearbyResultFlow.asSharedFlow()

    fun fetchNearbyDrivers(position: TadaLatLng, productType: ProductType?, productModel: ProductModel?, locale: String) {
        // Falls back to Singapore when the repository holds no region.
        val region = getCurrentRegion()?.region ?: Region.SINGAPORE

        viewModelScope.launch {
            // Warn: request building in viewModel
            val request = GetNearbyDriversAndPoisUseCase.NearbyDriversRequest(
                position.latitude,
                position.longitude,
                locale,
                region,
                productType,
                productModel,
                false
            )
            val result = getNearbyDriversAndPoisUseCase.executeSafely(request)
            // An error is reported as a response with empty driver and POI lists, so collectors
            // still receive an answer; Loading emits nothing.
            when(result) {
                is Resource.Success -> nearbyResultFlow.emit(result.data)
                is Resource.DataResultError -> nearbyResultFlow.emit(GetNearbyDriversAndPoisUseCase.NearbyDriversResponse(emptyList(), emptyList()))
                else -> Unit
            }
         }
    }

    /**
     * Reads the repository on every call; nothing is cached here.
     */
    fun getCurrentRegion(): RegionModel? = rideRepository.getRegion()

    fun updateRegionForPosition(position: TadaLatLng) {
        // Stored before the lookup starts, so a later retry uses this position even if the lookup
        // fails.
        lastPosition = position
        viewModelScope.launch {
            val request = RegionAtPositionUseCase.Request(position)
            val result = getRegionUseCase.execute(request)
            // While still LOADING, the current state is re-emitted as an event before the result
            // is applied.
            if (idleState.value == IdleType.LOADING) reload()
            when (result) {
                is Resource.Success -> applyIdleState(result.data.region.toIdleType())
                is Resource.DataResultError -> {
                    val errorData = result.data
                    // An unsupported region hides the idle screen. Any other error is logged, and
                    // the screen falls back to the repository's region only if nothing has been
                    // shown yet. For example, an error while TH_IDLE is shown leaves TH_IDLE in
                    // place.
                    if (errorData?.code == "unsupported_region") applyIdleState(IdleType.NONE)
                    else {
                        LogUtil.log(errorData?.message)
                        if (idleState.value == IdleType.LOADING) applyIdleState(getCurrentRegion()?.region.toIdleType())
                    }
                }
                Resource.Loading -> Unit
            }
        }
    }

    fun setIdleState(newIdleType: IdleType, reloadBase: Boolean = false) {
        viewModelScope.launch {
            // With reloadBase, the current state is emitted again before the new state is applied.
            if (reloadBase) reload()
            if (newIdleType == IdleType.RETRY) // Save idle state in ViewModel to check later
                lastIdleType = idleState.value
            applyIdleState(newIdleType)
        }
    }

    /** The idle state an idle screen reports, applied as setIdleState applies it. */
    fun updateIdleState(idleType: IdleType) = setIdleState(idleType)

    fun onIdleTypeChanged(idleType: IdleType) = setIdleState(idleType)

    /** How many of this model's jobs are running; the idle screens keep their skeleton while any is. */
    val skeletonCounter: MutableLiveData<Int> get() = loadingCountLiveData

    /**
     * Does nothing until RETRY has been applied once; lastIdleType is never cleared, so repeated
     * calls apply the same saved state.
     */
    fun retryLastIdle() {
        viewModelScope.launch {
            val lastIdle = lastIdleType ?: return@launch
            applyIdleState(lastIdle)
        }
    }

    private suspend fun applyIdleState(idleType: IdleType) {
        val oldValue = idleState.value
        // The state is always updated, but the event fires only on a change: applying TH_IDLE over
        // TH_IDLE emits nothing, which is why reload exists.
        mutableIdleState.value = idleType
        if (oldValue != idleType) idleEvents.emit(idleType)
    }

    fun reverseGeocode(latLng: TadaLatLng, language: String) {
        viewModelScope.launch {
            val request = GetReverseGeocodeUseCase.ReverseGeocodeRequest(latLng.latitude, latLng.longitude, language, false)
            val result = getReverseGeocodeUseCase.executeSafely(request)
            // On success, only the location is kept from the geocode response; error data is
            // passed through unchanged.
            val mappedResult: Resource<Any> = when(result) {
                is Resource.Success -> Resource.Success(result.data.location)
                is Resource.DataResultError -> Resource.DataResultError(result.data)
                Resource.Loading -> Resource.Loading
            }

            resultLiveData.value = ValueEvent(mappedResult)
        }
    }
}
