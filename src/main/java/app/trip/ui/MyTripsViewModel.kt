/*
 * Drives the trip history list screen: each UI event reaching handleAction either edits the single
 * ListState, emits a one-shot MyTripsEffect, or starts a reload. A reload emits the current filter
 * into refreshSignal, and pagingFlow uses transformLatest to switch to a fresh RideHistoryPager
 * source built from that filter, mapping each TripSummaryDomainModel to a TripItem row. pagingFlow
 * is put into state once at init, so later filters reach the list through that same flow rather
 * than by replacing it. Paging load states reported back by the UI become LoadingState,
 * ScreenState and ShowLoading effects. Filter and date-picker events only change filterStatus
 * until a load turns it into request parameters through buildRequestParams.
 */
package app.trip.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.locale.AccountType
import el.CarType
import payment3.CardBrand2
import app.locale.Currency2
import app.locale.OrderStatus
import payment3.PaymentMethod2
import app.locale.ServiceType
import app.mvi.BaseMviViewModel
import app.pricing.PriceFormatter
import app.ride.history.RideHistoryPager
import app.trip.ui2.DisplayText
import app.trip2.TripItem
import app.tripsummary.TripSummaryDomainModel
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class MyTripsViewModel(
    private val getMyTripsUseCase: RideHistoryPager,
    private val priceFormatter: PriceFormatter,
) : BaseMviViewModel<UiEvent, ListState, MyTripsEffect>(UiEvent::class) {
    /**
     * Has no replay, so a filter emitted while nothing collects pagingFlow is dropped rather than
     * kept for a later collector.
     */
    private val refreshSignal = MutableSharedFlow<ListState.FilterStatus2>()

    /**
     * transformLatest cancels the previous pager collection whenever a new filter arrives, so only
     * the latest filter's pages are shown; cachedIn keeps the paged data in viewModelScope across
     * re-collection, and an exception reaching catch ends the stream with one empty page instead
     * of reaching the collector.
     */
    private val pagingFlow: Flow<PagingData<TripItem>> =
        refreshSignal
            .transformLatest { filter ->
                val source = getMyTripsUseCase.loadHistory(buildRequestParams(filter))
                emitAll(source.toTripPagingFlow())
            }.cachedIn(viewModelScope)
            .catch { emit(PagingData.empty()) }

    init {
        // Replaces the empty placeholder flow from createInitialState; nothing is requested until
        // OnInit emits a filter.
        updateState { it.copy(listFlow = pagingFlow) }
    }

    override fun onInterceptedAction(action: app.mvi.UiEvent) {
        // Every intercepted action is assumed to be this screen's UiEvent; any other subtype fails
        // the cast.
        handleAction(action as UiEvent)
    }

    /**
     * Starts idle, treats the network as available, keeps the filter panel and date picker hidden,
     * and uses the default date type, brariVel and custom range.
     */
    override fun createInitialState(): ListState =
        ListState(
            loading = false,
            networkEnabled = true,
            loadingState = ListState.LoadingState.LoadingStateNone,
            screenState = ListState.ScreenState.ScreenStateNone,
            listFlow = flowOf(PagingData.empty()),
            filterStatus =
                ListState.FilterStatus2(
                    isVisible = false,
                    dateType = ListState.FilterStatus2.defaultDateType,
                    brariVel = ListState.FilterStatus2.defaultBrariVel,
                    customStartDate = ListState.FilterStatus2.DEFAULT_CUSTOM_START_DATE,
                    customEndDate = ListState.FilterStatus2.DEFAULT_CUSTOM_END_DATE,
                    datePickerStatus =
                        ListState.DatePickerStatus(
                            visible = false,
                            type = ListState.DatePickerStatus.DatePickerType.DatePickerTypeNone,
                        ),
                ),
        )

    override fun handleAction(action: UiEvent) {
        when (action) {
            is UiEvent.OnInit -> loadTrips(state.value.filterStatus)
            is UiEvent.OnPagingLoadStateUpdated ->
                onLoadStateChanged(
                    action.loadState,
                    action.isNetworkEnabled,
                    action.isPullRefreshing,
                )

            // Pull refresh, a review result and a cancelled review all reload with the current
            // filter, or show an error when offline.
            UiEvent.OnPullRefresh -> onRefreshRequested()
            UiEvent.OnReviewResult -> onRefreshRequested()
            OnReviewCancelled -> onRefreshRequested()
            is UiEvent.OnNetworkStateChanged -> setRefreshing(action.isNetworkEnabled)
            UiEvent.OnFetchAttemptedWithoutNetwork -> showGenericError()
            OnRetry -> retry()
            OnFilterClicked -> selectStatusFilter(state.value.filterStatus)
            is OnTripClicked -> openRideDetails(action.rideId)
            is OnReviewClicked -> openTripDetails(action.rideId)
            is StartDateClickEvent -> setRequestDateType(ListState.DatePickerStatus.DatePickerType.DatePickerTypeStart)
            is EndDateClickEvent -> setRequestDateType(ListState.DatePickerStatus.DatePickerType.DatePickerTypeEnd)
            is FilterApplyEvent -> onCancelResult(action.isNetworkEnabled, action.filterStatus)
            // FromDateSelected goes to setCustomEndDate, which sets the range start, and
            // ToDateSelected goes to setCustomStartDate, which sets the range end.
            FilterCloseEvent -> resetFilters()
            is FromDateSelected -> setCustomEndDate(action.time)
            is ToDateSelected -> setCustomStartDate(action.time)
            ResetFilters -> clearCustomDate()
            is OnReviewSucceeded -> navigateToBooking(action.result)
            UiEvent.OnBackClick -> navigateBack()
            // Sent to the parent screen, which handles them.
            is OnContainerAttachmentRequested, is OnDetailRequested, is OnReviewRequested -> Unit
            OnHelpClicked -> emitEffect(OpenHelp)
            // The remaining events need no handling in this view model.
            OnHelpRequested, is FilterBarContent, is OnReceiptRequested, OnEmptyRequested,
            is OnTripDetailRequested, OnSupportRequested, is OnShowError -> Unit
        }
    }

    /**
     * Failures in the block are routed to onLoadError by the errorHandler passed to
     * launchWithCatching.
     */
    private fun loadTrips(filterStatus: ListState.FilterStatus2) {
        launchWithCatching(
            errorHandler = { _, throwable -> onLoadError(throwable) },
        ) {
            // The new filter is stored only after emit returns, so if emitting throws, state keeps
            // the previous filter.
            refreshSignal.emit(filterStatus)
            updateState { it.copy(filterStatus = filterStatus) }
        }
    }

    /**
     * Replaces the list with a single errored empty page and also emits a FetchFailed notice for
     * the UI.
     */
    private fun onLoadError(throwable: Throwable) {
        updateState { it.copy(listFlow = errorPagingData(throwable)) }
        emitEffect(MyTripsEffect.Notice(MyTripsEffect.Notice.Type.FetchFailed))
    }

    /**
     * Setting refresh, prepend and append to the same Error makes every load-state check on this
     * list report the throwable instead of NotLoading.
     */
    private fun errorPagingData(throwable: Throwable): Flow<PagingData<TripItem>> {
        val errorState = androidx.paging.LoadState.Error(throwable)
        val loadStates =
            androidx.paging.LoadStates(
                refresh = errorState,
                prepend = errorState,
                append = errorState,
            )
        return flowOf(PagingData.empty(loadStates))
    }

    private fun navigateBack() {
        emitEffect(MyTripsEffect.NavigateBack)
    }

    private fun navigateToBooking(param: BookingParam) {
        emitEffect(MyTripsEffect.NavigateToBooking(param))
    }

    /**
     * Opens the date picker for the given start or end type, leaving the custom dates unchanged.
     */
    private fun setRequestDateType(type: ListState.DatePickerStatus.DatePickerType) {
        val current = state.value.filterStatus
        updateState {
            it.copy(
                filterStatus =
                    current.copy(
                        datePickerStatus =
                            current.datePickerStatus.copy(visible = true, type = type),
                    ),
            )
        }
    }

    private fun openRideDetails(rideId: String) = sendEffect { openRideDetailsEffect(rideId) }

    private fun retry() = sendEffect { retryEffect() }

    /**
     * Order is hide loading, mark the filter panel visible in state, then emit OpenFilter.
     */
    private fun selectStatusFilter(filterStatus: ListState.FilterStatus2) {
        emitEffect(app.trip.ui.MyTripsEffect.HideLoading)
        applyStatusFilter(filterStatus)
        emitEffect(OpenFilter)
    }

    private fun applyStatusFilter(filterStatus: ListState.FilterStatus2) {
        updateState { it.copy(filterStatus = filterStatus.copy(isVisible = true)) }
    }

    private fun openTripDetails(rideId: String) = sendEffect { openTripDetailsEffect(rideId) }

    /**
     * Offline, no load starts and a generic error is shown; online, loadTrips is called first and
     * HideError is sent after it returns.
     */
    private fun onRefreshRequested() =
        if (!state.value.networkEnabled) {
            sendEffect { failureEffect() }
        } else {
            loadTrips(state.value.filterStatus)
            sendEffect { refreshEffect() }
        }

    /**
     * Stores the last millisecond of the selected local day as customEndDate and closes the
     * picker; a selection at 10:15 local becomes 23:59:59.999 that same day.
     */
    private fun setCustomStartDate(dateTime: DateTime) {
        val filterStatus = state.value.filterStatus
        val localDateTime = dateTime.withZone(DateTimeZone.getDefault())
        updateState {
            it.copy(
                filterStatus =
                    filterStatus.copy(
                        customEndDate = localDateTime.toEndOfDay(),
                        datePickerStatus =
                            filterStatus.datePickerStatus.copy(
                                visible = false,
                                type = ListState.DatePickerStatus.DatePickerType.DatePickerTypeNone,
                            ),
                    ),
            )
        }
    }

    /**
     * Stores the start of the selected local day as customStartDate and closes the picker.
     */
    private fun setCustomEndDate(dateTime: DateTime) {
        val filterStatus = state.value.filterStatus
        val localDateTime =
            dateTime
                .withZone(DateTimeZone.getDefault())
                .withTimeAtStartOfDay()
        updateState {
            it.copy(
                filterStatus =
                    filterStatus.copy(
                        customStartDate = localDateTime,
                        customEndDate =
                            if (dateTime.isAfter(filterStatus.customEndDate)) {
                                dateTime
                            } else {
                                filterStatus.customEndDate
                            },
                        datePickerStatus =
                            filterStatus.datePickerStatus.copy(
                                visible = false,
                                type = ListState.DatePickerStatus.DatePickerType.DatePickerTypeNone,
                            ),
                    ),
            )
        }
    }

    private fun showGenericError() = sendEffect { errorMessageEffect() }

    /**
     * Maps each page item by item with toTripItem as the page is read.
     */
    private suspend fun Flow<PagingData<TripSummaryDomainModel>>.toTripPagingFlow(): Flow<PagingData<TripItem>> =
        map { pagingData ->
            pagingData.map { it.toTripItem() }
        }

    /**
     * Turns a paging LoadState into LoadingState, ScreenState and a ShowLoading effect.
     */
    private fun onLoadStateChanged(
        loadState: LoadState,
        networkEnabled: Boolean,
        isPullRefreshing: Boolean,
    ) {
        // Offline, only loadingState is reset; screenState and the loading indicator are left as
        // they are.
        if (!networkEnabled) {
            setIdleLoadState()
            return
        }

        val loadingState =
            when (loadState) {
                is LoadState.Loading -> {
                    // A pull refresh sends no ShowLoading effect, only the PullRefreshing state.
                    if (isPullRefreshing) {
                        ListState.LoadingState.LoadingStatePullRefreshing
                    } else {
                        sendEffect { showLoadingEffect() }
                        ListState.LoadingState.LoadingStateLoading
                    }
                }

                is LoadState.Error -> {
                    sendEffect { hideLoadingEffectOnError() }
                    ListState.LoadingState.LoadingStateError
                }

                is LoadState.NotLoading -> {
                    sendEffect { hideLoadingEffect() }
                    ListState.LoadingState.LoadingStateNone
                }
            }
        // screenState and loadingState are set in two separate state updates, screenState first.
        updateLoadingState(loadingState)
        applyLoadingState(loadingState)
    }

    private fun setIdleLoadState() {
        updateState { it.copy(loadingState = ListState.LoadingState.LoadingStateNone) }
    }

    private fun applyLoadingState(loadingState: ListState.LoadingState) {
        updateState { it.copy(loadingState = loadingState) }
    }

    /**
     * Only the Error loading state maps to the error screen; Loading, PullRefreshing and None all
     * show content.
     */
    private fun updateLoadingState(loadingState: ListState.LoadingState) {
        val screenState =
            if (loadingState == ListState.LoadingState.LoadingStateError) {
                ListState.ScreenState.ScreenStateError
            } else {
                ListState.ScreenState.ScreenStateContent
            }
        updateState { it.copy(screenState = screenState) }
    }

    /**
     * Writes networkEnabled only; refreshing itself is not touched here.
     */
    private fun setRefreshing(networkEnabled: Boolean) =
        updateState { it.copy(networkEnabled = networkEnabled) }

    /**
     * Applies a filter from the panel: offline it shows a generic error, hides the panel and keeps
     * the old filter; online it loads with the given filter, which becomes the stored filter
     * including its isVisible value.
     */
    private fun onCancelResult(
        networkEnabled: Boolean,
        filterStatus: ListState.FilterStatus2,
    ) {
        if (!networkEnabled) {
            sendEffect { genericErrorEffect() }
            hideLoadingState()
            return
        }
        loadTrips(filterStatus)
    }

    /**
     * Hides the filter panel only; the filter values stay as they are.
     */
    private fun hideLoadingState() {
        updateState {
            it.copy(
                filterStatus = state.value.filterStatus.copy(isVisible = false),
            )
        }
    }

    private fun resetFilters() =
        resetFilterState()

    /**
     * Only hides the panel; date type, brariVel and custom dates keep their current values.
     */
    private fun resetFilterState() {
        updateState {
            it.copy(
                filterStatus = state.value.filterStatus.copy(isVisible = false),
            )
        }
    }

    /**
     * Closes the date picker only; customStartDate and customEndDate keep their values.
     */
    private fun clearCustomDate() {
        val filterStatus = state.value.filterStatus
        updateState {
            it.copy(
                filterStatus =
                    filterStatus.copy(
                        datePickerStatus =
                            filterStatus.datePickerStatus.copy(
                                visible = false,
                                type = ListState.DatePickerStatus.DatePickerType.DatePickerTypeNone,
                            ),
                    ),
            )
        }
    }

    /**
     * Keeps the date and zone of the receiver and sets the time to its last millisecond.
     */
    private fun org.joda.time.DateTime.toEndOfDay(): org.joda.time.DateTime = withTime(23, 59, 59, 999)

    /**
     * genericErrorEffect, failureEffect and errorMessageEffect all build the same Generic
     * ShowError effect.
     */
    private fun genericErrorEffect(): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect
            .ShowError(app.trip.ui.MyTripsEffect.ShowError.ErrorType.Generic)

    private fun failureEffect(): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect
            .ShowError(app.trip.ui.MyTripsEffect.ShowError.ErrorType.Generic)
    private fun errorMessageEffect(): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect
            .ShowError(app.trip.ui.MyTripsEffect.ShowError.ErrorType.Generic)

    private fun openRideDetailsEffect(rideId: String): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect.OpenRideDetails(rideId)

    private fun openTripDetailsEffect(rideId: String): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect.OpenTripSummary(rideId)

    private fun retryEffect(): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect.Retry

    private fun refreshEffect(): app.trip.ui.MyTripsEffect = app.trip.ui.MyTripsEffect.HideError
    /**
     * ShowLoading(true) shows the loading indicator and the two builders below both produce
     * ShowLoading(false).
     */
    private fun showLoadingEffect(): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect.ShowLoading(true)

    private fun hideLoadingEffectOnError(): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect.ShowLoading(false)

    private fun hideLoadingEffect(): app.trip.ui.MyTripsEffect =
        app.trip.ui.MyTripsEffect.ShowLoading(false)

    /**
     * Builds the pager request from the filter; since and until are epoch milliseconds, and both
     * are null for date types other than this month, last month and custom, which sends no date
     * bound.
     */
    private fun buildRequestParams(filterStatus: ListState.FilterStatus2): RideHistoryPager.Param {
        val historyType =
            when (filterStatus.brariVel) {
                // Each brariVel value maps to one history type string sent to the pager.
                ListState.FilterStatus2.BrariVel.BrariVelAll -> "All"
                ListState.FilterStatus2.BrariVel.BrariVelPersonal -> "Personal"
                ListState.FilterStatus2.BrariVel.BrariVelBusiness -> "Business"
            }

        val since =
            when {
                // Uses the device's default zone; called on the 15th at 14:00, since is the 1st at
                // 00:00:00.000 of that month.
                filterStatus.dateType == ListState.FilterStatus2.DateType.DateTypeThisMonth ->
                    DateTime
                        .now()
                        .withDayOfMonth(1)
                        .withTimeAtStartOfDay()
                        .millis

                // minusMonths clamps the day, so on a 31st with a 30-day previous month it lands
                // on the 30th before withDayOfMonth(1) moves it to the 1st.
                filterStatus.dateType == ListState.FilterStatus2.DateType.DateTypeLastMonth ->
                    DateTime
                        .now()
                        .minusMonths(1)
                        .withDayOfMonth(1)
                        .withTimeAtStartOfDay()
                        .millis

                // Custom ranges use the stored dates as they are, without recomputing day
                // boundaries.
                filterStatus.dateType is ListState.FilterStatus2.DateType.DateTypeCustom ->
                    filterStatus.customStartDate.millis

                else -> null
            }

        val until =
            when {
                // withMaximumValue moves to the month's last day, so this month ends at its final
                // day at 23:59:59.999.
                filterStatus.dateType == ListState.FilterStatus2.DateType.DateTypeThisMonth ->
                    DateTime
                        .now()
                        .dayOfMonth()
                        .withMaximumValue()
                        .toEndOfDay()
                        .millis

                filterStatus.dateType == ListState.FilterStatus2.DateType.DateTypeLastMonth ->
                    DateTime
                        .now()
                        .minusMonths(1)
                        .dayOfMonth()
                        .withMaximumValue()
                        .toEndOfDay()
                        .millis

                filterStatus.dateType is ListState.FilterStatus2.DateType.DateTypeCustom ->
                    filterStatus.customEndDate.millis

                else -> null
            }

        // Every request asks for PAGE_SIZE items per page.
        return RideHistoryPager.Param(
            pageSize = PAGE_SIZE,
            historyType = historyType,
            since = since,
            until = until,
        )
    }

    /**
     * Converts one domain trip into a list row, parsing codes into enums and formatting times and
     * fare.
     */
    private fun TripSummaryDomainModel.toTripItem(): TripItem {
        val id = rideId
        // An unknown status code is shown as EXPIRED.
        val status = OrderStatus.findByCode(rideStatus) ?: OrderStatus.EXPIRED
        // Finished rides show their time range, all others only the start time
        val tripDate =
            if (rideStatus == OrderStatus.FINISHED.code) {
                // A finished ride shows the start as dd-MM-yyyy HH:mm, then "~", then the end as
                // HH:mm, such as "... 09:05~09:40".
                formatDateTime(startTime, PATTERN_DATE_TIME) + "~" + formatDateTime(endTime, PATTERN_TIME)
            } else {
                formatDateTime(startTime, PATTERN_DATE_TIME)
            }
        val places =
            buildList {
                // Missing pickup and intermediate stops become Empty, while a missing drop-off
                // becomes Unknown.
                add(toDriverLabel(pickUp, allowNull = false))
                targetPoints.forEach { add(toDriverLabel(it, allowNull = false)) }
                add(toDriverLabel(dropOff, allowNull = true))
            }
        return TripItem(
            rideId = id,
            rideStatus = status,
            tripTime = tripDate,
            places = places,
            productType = ServiceType.findByCodeOrDefault(productType),
            carType = CarType.fromValue(carType),
            regionId = regionId,
            isPetProduct = isPetProduct,
            isFamilyProduct = isFamilyProduct,
            isWheelchairSpaceProduct = isWheelchairSpaceProduct,
            purposeType = if (businessPurpose) AccountType.Business else AccountType.Personal,
            hasDiscounted = hasDiscounted,
            paymentMethod = PaymentMethod2.fromCode(paymentMethod),
            cardBrand =
                CardBrand2.fromCode(cardBrand),
            fare = priceFormatter.format(fare, Currency2.findByCode(currency)),
            currency = Currency2.findByCode(currency),
            reviewAvailable = reviewAvailable,
        )
    }

    /**
     * A non-empty point becomes a Stop; a null or empty one becomes Unknown when allowNull is set
     * and Empty otherwise.
     */
    private fun toDriverLabel(
        point: String?,
        allowNull: Boolean,
    ): DisplayText =
        when {
            !point.isNullOrEmpty() -> DisplayText.Stop(point)
            allowNull -> DisplayText.Unknown
            else -> DisplayText.Empty
        }

    private fun formatDateTime(
        dateString: String?,
        pattern: String,
        defaultValue: String? = null,
    ): String =
        if (!dateString.isNullOrEmpty()) {
            // Parses an ISO-style timestamp and shows it in the device's zone; a non-empty string
            // DateTime.parse cannot read makes it throw.
            DateTime
                .parse(dateString)
                .withZone(DateTimeZone.getDefault())
                .toString(DateTimeFormat.forPattern(pattern))
        } else {
            // A null or empty input yields defaultValue, or an empty string when none is given.
            defaultValue ?: ""
        }

    /**
     * PAGE_SIZE sets the pager page size, and the two patterns are Joda format patterns for the
     * trip time text.
     */
    companion object {
        private const val PAGE_SIZE = 20
        private const val PATTERN_DATE_TIME = "dd-MM-yyyy HH:mm"
        private const val PATTERN_TIME = "HH:mm"
    }
}
