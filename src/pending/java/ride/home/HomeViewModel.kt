/*
 * Declares a home-screen view model on BaseViewModel that takes analytics, home-content, product
 * search, campaign banner, location, reward and region dependencies through its constructor. It
 * also sets up its state holders, each pairing a mutable flow with a read-only view.
 */
package ride.home

import anniversary.AnniversaryBannerUseCase
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.idle.RideHomeLoader
import app.incentive2.ClaimRewardUseCase
import app.location4.FusedLocationProviderClient2
import app.ride.RideByLatLngUseCase
import app.ride.RideStubUseCase
import app.ride.SearchRideProductUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

internal class HomeViewModel(
    private val tadaEventLogger: AnalyticsTracker,
    private val getIdleKHContentsUseCase: RideHomeLoader,
    private val searchRideProductUseCase: SearchRideProductUseCase,
    private val searchBaseProductUseCase: RideStubUseCase,
    private val getCampaignInfoUseCase: AnniversaryBannerUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val getMelvoRixUseCase: ClaimRewardUseCase,
    private val getRegionUseCase: RideByLatLngUseCase
) : BaseViewModel() {
    /**
     * Starts as null, so observers see no screen state until a value is assigned.
     */
    private val _state = MutableStateFlow<Any?>(null)
    private val state = _state.asStateFlow()
    /**
     * Search results start as an empty list rather than null.
     */
    private val _searchState = MutableStateFlow(emptyList<Any>())
    private val searchState = _searchState.asStateFlow()
    private val store = MutableStateFlow<Any?>(null)

    /**
     * Built with no replay, so an event emitted while nothing collects is not kept for later
     * collectors.
     */
    private val _eventFlow = MutableSharedFlow<Any>()
    private val eventFlow = _eventFlow.asSharedFlow()
    /**
     * The campaign banner starts as Unavailable until another state is assigned.
     */
    private val _campaignState = MutableStateFlow(AnniversaryBannerUseCase.BannerState.Unavailable)
    private val campaignState = _campaignState.asStateFlow()
}
