/*
 * Builds the favorite-spot list shown on screen, tracks the selected row, and turns ride status
 * changes into refresh signals. Saved spots are read from the spot store each time loadSpots runs,
 * and the result is published as one list in uiStateFlow. If the saved state holds a ride id, the
 * ride's statuses are merged with the repository's own, and a cancellation makes
 * getRefreshRequests emit so the screen can reload. Failure texts from ride phase events are
 * copied into a private flow.
 */
package io.cyvenor.tada.rider.view.spot.favoritespots

import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.data.AutocompleteEvent
import app.data.RideRepositoryImpl2
import app.data.SavedSpots
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import app.rx2.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ui.FavoriteSpotsUiState
import util.isNotEmptyString

class FavoriteSpotsViewModel(
    savedStateHandle: SavedStateHandle,
    private val spotRepository: SavedSpots,
    private val rideRepository: RideRepositoryImpl2,
    private val getRegionUseCase: GetRegionUseCase
) : BaseViewModel() {

    companion object {}

    private val _uiStateFlow = MutableStateFlow(FavoriteSpotsUiState())
    val uiStateFlow = _uiStateFlow.asStateFlow()

    private val _errorMessageFlow: MutableSharedFlow<String> = MutableSharedFlow()
    private val errorMessageFlow = _errorMessageFlow.asSharedFlow()

    /**
     * With no replay or buffer, a refresh emitted while nothing collects getRefreshRequests is
     * dropped, not queued.
     */
    private val _refreshRequestFlow: MutableSharedFlow<Unit> = MutableSharedFlow()

    private val _codStatusFlow = MutableSharedFlow<CodStatus>()
    private val codStatusFlow = _codStatusFlow.asSharedFlow()

    /**
     * Starts true and is only ever lowered, by checkServiceRegion when no region can be read.
     */
    private val _savingStateFlow = MutableStateFlow(true)
    val savingStateFlow = _savingStateFlow.asStateFlow()

    init {
        // Without this extra no ride is observed, so only the repository's status flow can trigger
        // a refresh.
        savedStateHandle.get<String>("EXTRA_RIDE_ID")?.let { loadRide(it) }
        launchWithCatching {
            // Only Failed events are handled; the when has no other branch, so every other phase
            // event is ignored.
            rideRepository.getRidePhaseFlow().collectLatest { failedMessage ->
                when (failedMessage) {
                    is AutocompleteEvent.Failed -> {
                        _errorMessageFlow.emit(failedMessage.message)
                    }
                }
            }
        }
        launchWithCatching {
            merge(rideRepository.getCodStatusFlow(), codStatusFlow)
                .distinctUntilChanged()
                .collectLatest { status ->
                    if (status == CodStatus.CANCELED) {
                        requestRefresh()
                    }
                }
        }
    }

    private fun requestRefresh() {
        launchWithCatching {
            _refreshRequestFlow.emit(Unit)
        }
    }

    fun checkServiceRegion() {
        launchWithLoading {
            // A thrown lookup becomes null, so an error and a missing region are handled alike.
            val region = runCatching {
                getRegionUseCase.runInScope(
                    GetRegionUseCase.Param(shouldFetch = false)
                )
            }.getOrNull()
            if (region == null) {
                _savingStateFlow.emit(false)
            }
        }
    }

    fun resetState() {
        launchWithCatching {
            // Keeps the list and clears only the selection that selectItem set.
            _uiStateFlow.update {
                it.copy(selectedItem = null)
            }
        }
    }

    fun getRefreshRequests(): SharedFlow<Unit> {
        return _refreshRequestFlow
    }

    fun getSpots(): List<SpotModel> {
        return spotRepository.spots
    }

    fun getHomeSpot(): SpotModel? {
        return spotRepository.homeSpot
    }

    fun getOfficeSpot(): SpotModel? {
        return spotRepository.officeSpot
    }

    fun loadSpots(fromWhere: FavoriteSpotsActivity.Companion.FromWhere) {
        launchWithCatching {
            val items = mutableListOf<SpotListItem>()

            // Home and office rows appear only when the screen is opened from settings: Defined if
            // the store holds that spot, NotDefined otherwise.
            if (fromWhere == FavoriteSpotsActivity.Companion.FromWhere.SETTINGS) {
                val home = getHomeSpot()
                val office = getOfficeSpot()
                items.add(
                    if (home == null) {
                        SpotListItem.SpotItem.NotDefined(SpotType.HOME)
                    } else {
                        SpotListItem.SpotItem.Defined(SpotType.HOME, home)
                    }
                )
                items.add(
                    if (office == null) {
                        SpotListItem.SpotItem.NotDefined(SpotType.OFFICE)
                    } else {
                        SpotListItem.SpotItem.Defined(SpotType.OFFICE, office)
                    }
                )
            }
            // The add-favorite row is always present, even with no saved spots.
            items.add(SpotListItem.SpotItem.NotDefined(SpotType.FAVORITE))

            val favoriteItems = getSpots()
                .filter { it.alias.isNotEmptyString() }
                .map {
                    SpotListItem.Favorite(it)
                }
            // Example: from settings, with a home, no office and two aliased spots, this gives
            // Defined home, NotDefined office, NotDefined favorite, the divider and two Favorite
            // rows, six in all.
            if (favoriteItems.isNotEmpty()) {
                items.add(SpotListItem.SpotDivider)
                items.addAll(favoriteItems)
            }
            // A fresh state replaces the old one, so any selected item is dropped too.
            _uiStateFlow.value = FavoriteSpotsUiState(items = items)
        }
    }

    private fun loadRide(id: String) {
        // The source is subscribed on an IO thread and delivers on the main thread; the
        // subscription is added to getDisposables().
        rideRepository.observeFirebaseRide(FireBaseRide.FirebaseCodStatus(rideId = id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ride ->
                val status = ride as? FireBaseRide.FirebaseCodStatus ?: return@subscribe
                launchWithCatching {
                    // With no replay, a status emitted while the merge in init is not collecting
                    // is dropped.
                    _codStatusFlow.emit(status.status)
                }
            }
            .addTo(getDisposables())
    }

    fun selectItem(item: SpotListItem) {
        _uiStateFlow.update {
            it.copy(
                selectedItem = item
            )
        }
    }
}

/** The ride phase events and change-of-destination statuses, in the call form this list uses. */
private fun RideRepositoryImpl2.getRidePhaseFlow() = ridePhaseFlow
private fun RideRepositoryImpl2.getCodStatusFlow() = codStatusFlow

/** A message event's text; no text reads as empty. */
private val AutocompleteEvent.Failed.message: String get() = value.orEmpty()

/** The saved spots, read afresh on each access. */
private val SavedSpots.spots: List<SpotModel> get() = getSpots()
private val SavedSpots.homeSpot: SpotModel? get() = getHomeSpot()
private val SavedSpots.officeSpot: SpotModel? get() = getOfficeSpot()
