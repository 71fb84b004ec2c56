/*
 * Builds a paged reservation list. Each signal on a shared refresh flow restarts loading from
 * RideListPager with a page size of 20. Each domain trip is mapped to a TripItem for display, and
 * the result is cached in viewModelScope and placed in state at init. handleAction sends each
 * action to one of these: a refresh, a navigation effect, a network-flag update, or load-state
 * handling. Load states become a LoadingState and a ScreenState, plus LoadingEvent effects. A
 * failure while signalling a refresh swaps the list for one empty page whose load states are all
 * errors.
 */
package app.ride4

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.mvi.BaseMviViewModel
import app.pricing.PriceFormatter
import app.ride.history.RideListPager
import app.trip.ui2.DisplayText
import app.trip2.TripItem
import app.tripsummary.TripSummaryDomainModel
import app.locale.AccountType
import payment3.CardBrand2
import el.CarType
import app.locale.Currency2
import app.locale.OrderStatus
import payment3.PaymentMethod2
import app.locale.ServiceType
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class ReservationsViewModel(
    private val getReservationsUseCase: RideListPager,
    private val priceFormatter: PriceFormatter
) : BaseMviViewModel<ReservationAction, ReservationEvent, State>(ReservationAction::class) {

    /**
     * It has no replay, so a signal sent while nothing collects pagingData is not kept for later
     * collectors.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()

    // Every refresh event reloads the list; a failing flow falls back to an empty page.
    private val pagingData: Flow<PagingData<TripItem>> = refreshEvents
        .transformLatest {
            emitAll(
                getReservationsUseCase.loadRides(RideListPager.Param(20))
                    .mapPagingFlow()
            )
        }
        .cachedIn(viewModelScope)
        .catch { emit(PagingData.empty()) }

    /**
     * Property initializers run first, so pagingData already exists here, and the screen collects
     * the refresh-driven flow rather than the initial empty page.
     */
    init {
        updateState {
            copy(listFlow = pagingData)
        }
    }

    /**
     * A non-empty stop becomes Stop. A null or empty one becomes Loading in the drop-off slot and
     * Empty anywhere else, so a blank drop-off shows Loading and a null pick-up shows Empty.
     */
    private fun DisplayText(stop: String?, isDropOff: Boolean): DisplayText {
        return stop?.takeIf { it.isNotEmpty() }?.let { DisplayText.Stop(it) }
            ?: if (isDropOff) DisplayText.Loading else DisplayText.Empty
    }

    /**
     * Parses the text with DateTime.parse, shifts it to the device's default zone and prints it
     * with the pattern. Null or empty input returns ifNull, or "" when that is null. Text that
     * does not parse throws from DateTime.parse.
     */
    private fun String?.formatDate(format: String, ifNull: String? = null): String {
        return if (this.isNullOrEmpty()) ifNull ?: ""
        else {
            DateTimeFormat.forPattern(format).print(DateTime.parse(this).withZone(DateTimeZone.getDefault()))
        }
    }

    /**
     * Each PagingData emission is mapped item by item, so the conversion runs as pages load rather
     * than over the whole list at once.
     */
    private suspend fun Flow<PagingData<TripSummaryDomainModel>>.mapPagingFlow(): Flow<PagingData<TripItem>> =
        flow {
            collect { pagingData ->
                emit(pagingData.map { trip ->
                    TripItem(
                        rideId = trip.rideId,
                        rideStatus = OrderStatus.fromCode(trip.rideStatus) ?: OrderStatus.EXPIRED,
                        time = if (trip.rideStatus == OrderStatus.FINISHED.code)
                            trip.startTime.formatDate("dd-MM-yyyy HH:mm") + "~" +
                                    trip.endTime.formatDate("HH:mm")
                        else trip.startTime.formatDate("dd-MM-yyyy HH:mm"),
                        listOf(DisplayText(trip.pickUp, false)) +
                                trip.targetPoints.map { DisplayText(it, false) } +
                                DisplayText(trip.dropOff, true),
                        productType = ServiceType.findByCode(trip.productType),
                        carType = CarType.findByCode(trip.carType),
                        regionId = trip.regionId,
                        isPetProduct = trip.isPetProduct,
                        isFamilyProduct = trip.isFamilyProduct,
                        isWheelchairSpaceProduct = trip.isWheelchairSpaceProduct,
                        accountType = if (trip.businessPurpose) AccountType.Business else AccountType.Personal,
                        hasDiscounted = trip.hasDiscounted,
                        paymentMethod = PaymentMethod2.fromCode(trip.paymentMethod),
                        cardBrand = CardBrand2.fromCode(trip.cardBrand),
                        currency = Currency2.find(trip.currency),
                        formattedCost = priceFormatter.format(
                            trip.fare,
                            Currency2.find(trip.currency)
                        ),
                        reviewAvailable = trip.reviewAvailable
                    )
                })
            }
        }

    /**
     * The first state assumes the network is up and holds a single empty page until init swaps in
     * the real flow.
     */
    override fun createInitialState(): State {
        return State(
            sessionInitialized = false,
            isNetworkEnabled = true,
            loadingState = State.LoadingState.LoadingNone,
            screenState = State.ScreenState.ScreenNone,
            listFlow = flowOf(PagingData.empty())
        )
    }

    override fun handleAction(action: ReservationAction) {
        when (action) {
            is ReservationAction.OnInit -> launchRefreshCollection()
            ReservationAction.OnRefreshRequested,
            ReservationAction.OnPullRefresh,
            LanguageCode,
            ChatAdapter,
            GetCreditCardsUseCase -> refreshIfNeeded()

            ReservationAction.OnFetchAttemptedWithoutNetwork -> showNetworkError()
            is RideSelectedAction -> navigateToRideDetails(action.rideId)
            is BookingEvent -> navigateToBooking(action.param)
            is ReservationAction.OnNetworkStateChanged -> updateNetworkState(action.isNetworkEnabled)
            is ReservationAction.OnPagingLoadStateUpdated -> handleLoadState(
                action.loadState,
                action.isNetworkEnabled,
                action.isPullRefreshing
            )
        }
    }

    /**
     * Checks the stored network flag. When offline, it sends NetworkError and never signals
     * refreshEvents.
     */
    fun refreshIfNeeded() {
        with(state.value) {
            if (!isNetworkEnabled) sendEffect { ReservationEvent.NetworkError }
            else {
                launchRefreshCollection()
                sendEffect { NoOpEvent }
            }
        }
    }

    private fun showNetworkError() {
        sendEffect { ReservationEvent.NetworkError }
    }

    /**
     * Every LoadingState except LoadingError shows content, including LoadingLoading and
     * LoadingPullRefreshing.
     */
    private fun updateScreenState(loadingState: State.LoadingState) {
        updateState {
            copy(
                screenState = when (loadingState) {
                    State.LoadingState.LoadingError -> State.ScreenState.ScreenError
                    else -> State.ScreenState.ScreenContent
                }
            )
        }
    }

    /**
     * When offline, loading resets to LoadingNone, and screenState and loading effects are left
     * alone.
     */
    private fun handleLoadState(loadState: LoadState, networkEnabled: Boolean, isPullRefreshing: Boolean) {
        when {
            !networkEnabled -> updateState {
                copy(loadingState = State.LoadingState.LoadingNone)
            }

            else -> {
                val loadingState = when (loadState) {
                    is LoadState.Loading -> when {
                        isPullRefreshing -> State.LoadingState.LoadingPullRefreshing
                        else -> {
                            sendEffect { LoadingEvent(true) }
                            State.LoadingState.LoadingLoading
                        }
                    }

                    is LoadState.Error -> {
                        sendEffect { LoadingEvent(false) }
                        State.LoadingState.LoadingError
                    }

                    is LoadState.NotLoading -> {
                        sendEffect { LoadingEvent(false) }
                        State.LoadingState.LoadingNone
                    }
                }
                // The screen state is set first, and loadingState follows in a separate update.
                updateScreenState(loadingState)
                updateState { copy(loadingState = loadingState) }
            }
        }
    }

    private fun updateNetworkState(networkEnabled: Boolean) {
        updateState { copy(isNetworkEnabled = networkEnabled) }
    }

    /**
     * The emit runs in a launched coroutine, so it can wait for subscribers without blocking the
     * caller. A failure reported through onCatch replaces the list via catchOnRefresh.
     */
    private fun launchRefreshCollection() {
        launchWithCatching(
            onCatch = { _, throwable -> catchOnRefresh(throwable) }
        ) { refreshEvents.emit(Unit) }
    }

    private fun navigateToRideDetails(rideId: String) {
        sendEffect { RideDetailsEvent(rideId) }
    }

    private fun navigateToBooking(param: BookingParam) {
        emitEffect(BookingSelectedEvent(param))
    }

    private fun catchOnRefresh(throwable: Throwable) {
        updateState {
            copy(listFlow = getPagingDataErrorFlow(throwable))
        }
    }

    /**
     * LoadStates takes refresh, prepend and append in that order. All three are Error with the
     * same throwable, so the list shows an error with no items.
     */
    private fun getPagingDataErrorFlow(throwable: Throwable): Flow<PagingData<TripItem>> {
        return flowOf(PagingData.empty(LoadStates(LoadState.Error(throwable), LoadState.Error(throwable), LoadState.Error(throwable))))
    }
}
