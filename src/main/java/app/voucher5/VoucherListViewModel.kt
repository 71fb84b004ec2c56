/*
 * Turns voucher-list screen actions into state changes, one-time effects and fetch requests, and
 * exposes the resulting paged voucher list. Actions and connection changes go through onAction or
 * onNetworkStateChanged, update VoucherState, then emit a FetchVoucherConfig into voucherRequests.
 * pagedVouchers reacts to each config by reading the current filter and sort from state, resolving
 * the region and loading mapped pages. State must therefore be updated before a config is emitted,
 * since the fetch reads it when the config arrives.
 */
package app.voucher5

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import base.launchWithLoading
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import org.joda.time.DateTimeZone
import io.cyvenor.tada.rider.model.region.Region
import app.voucher.model.Voucher
import app.voucher.model.VoucherStatus
import app.codeentry.FetchVoucherConfig
import app.sort.SortOption
import app.sort.VoucherCardMapper as VoucherDomainToPresentationMapper
import voucherpresentation.toSortParam
import app.voucher3.VoucherStatusListFlow as GetPastVoucherListUseCase
import app.voucher5.ShowSortVoucher
import app.voucher5.VoucherListAction.OnBackClick
import app.voucher5.VoucherListAction.OnFilterClick
import app.service.model.RegionDomainModel

/**
 * Opt-in is needed for transformLatest, which pagedVouchers uses.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class VoucherListViewModel(
    private val getPastVoucherListUseCase: GetPastVoucherListUseCase,
    private val getRegionUseCase: GetRegionUseCase,
    private val voucherDomainToPresentationMapper: VoucherDomainToPresentationMapper,
) :
    BaseMviViewModel<VoucherListAction, VoucherState, VoucherEffect>(VoucherListAction::class) {

    /**
     * The latest config is replayed, so one emitted before pagedVouchers is collected still
     * reaches the list once collection starts.
     */
    private val voucherRequests = MutableSharedFlow<FetchVoucherConfig>(replay = 1)

    /**
     * transformLatest cancels the fetch for an older config once a newer one arrives, so only the
     * latest filter and sort reach the screen. cachedIn shares one paging stream between
     * getPagedVouchers and search, and catch replaces a failed stream with an empty page list.
     */
    private val pagedVouchers =
        voucherRequests
            .transformLatest { config ->
                if (config.showLoading) {
                    // The loading indicator covers only region lookup and building the flow, not
                    // the page loads that run later.
                    showLoading()
                }
                val vouchers = try {
                    fetchVoucherFlow(config.refresh)
                } finally {
                    if (config.showLoading) {
                        hideLoading()
                    }
                }
                emitAll(vouchers)
            }
            .cachedIn(viewModelScope)
            .catch { emit(PagingData.empty()) }

    private fun showLoading() = startProgress()

    private fun hideLoading() = endProgress()

    /**
     * All actions from the base class go through onAction.
     */
    override fun handleAction(action: VoucherListAction) = onAction(action)

    /**
     * Starts on the All filter with newest-first sort, the sort sheet closed, and the network
     * assumed to be up.
     */
    override fun createInitialState(): VoucherState {
        return VoucherState(
            loading = false,
            filterTypeList =
                listOf(
                    VoucherFilterType.All,
                    VoucherFilterType.Used,
                    VoucherFilterType.Expired,
                ),
            selectedFilterType = VoucherFilterType.All,
            selectedSortType = SortOption.DateAddedNewest,
            showSortType = null,
            internetError = false,
            networkEnabled = true,
        )
    }

    /**
     * Only VoucherListAction events can arrive here; any other UiEvent fails the cast.
     */
    override fun onInterceptedAction(action: UiEvent) {
        onAction(action as VoucherListAction)
    }

    /**
     * Returns the same cached flow as search.
     */
    fun getPagedVouchers() = pagedVouchers

    /** The paged vouchers of the current filter and sort, as the screen collects them. */
    val search get() = pagedVouchers

    /** The one-time effects, as the screen collects them. */
    val effects get() = effectFlow

    /**
     * Each action runs in its own viewModelScope coroutine, so a suspending step in one doesn't
     * hold up the next.
     */
    protected open fun onAction(action: VoucherListAction) {
        viewModelScope.launch {
            when (action) {
                is ShowSortVoucher, is OnBackClick, is OnFilterClick -> Unit
                is VoucherListAction.InitVoucherList -> initVoucherList(action.networkEnabled)
                is VoucherListAction.UpdateVoucherList -> loadVouchers(action.refresh, action.showLoading)
                // Offline, a refresh only sends the no-internet effect. Online, it reloads with
                // the indicator but keeps the cached region, because refresh is false.
                VoucherListAction.OnRefresh -> {
                    if (!state.value.networkEnabled) {
                        showEmptyState()
                        return@launch
                    }
                    loadVouchers(false, true)
                }
                is VoucherListAction.OnFilterSelected -> filterByType(action.type)
                is VoucherListAction.OnItemSelected -> {
                    sendEffect {
                        VoucherEffect.Navigate.GoToDetail(
                            action.item.code,
                        )
                    }
                }
                VoucherListAction.OnSortClick -> showSortOptions()
                is VoucherListAction.OnSortTypeSelected -> loadSortedVouchers(action.type)
                // Closing the sheet keeps the chosen sort and only clears showSortType.
                VoucherListAction.OnSortDismiss -> resetFilters()
                is VoucherListAction.ReturnFromDetail -> loadVouchers(showLoading = true)
            }
        }
    }

    /**
     * networkEnabled is recorded first so that later actions see it. A reload happens only when
     * reconnecting after initVoucherList failed offline. For example, init while offline sets
     * internetError to true; a later connect calls loadVouchers(true, true), which clears it
     * again.
     */
    fun onNetworkStateChanged(isConnected: Boolean) {
        launchWithLoading {
            updateState { copy(networkEnabled = isConnected) }
            if (!isConnected) {
                return@launchWithLoading
            }
            if (!state.value.internetError) {
                return@launchWithLoading
            }
            loadVouchers(true, true)
        }
    }

    /** The used-voucher tab learns of each login or logout as a change of connection. */
    fun onLoggedInChanged(loggedIn: Boolean) = onNetworkStateChanged(loggedIn)

    /** A back press closes the sort sheet if it is open, else leaves the screen. */
    fun onBackPressed() = onRetryClicked()

    /**
     * While the sort sheet is open (showSortType not null), this closes it instead of navigating
     * back.
     */
    fun onRetryClicked() {
        if (state.value.showSortType != null) {
            resetFilters()
            return
        }
        sendEffect { VoucherEffect.NavigateBack }
    }

    private fun resetFilters() {
        updateState { resetState(this) }
    }

    /**
     * Clears only the open sort sheet; the selected filter and sort stay.
     */
    private fun resetState(state: VoucherState) = state.copy(showSortType = null)

    private fun sortOrderEffect() = VoucherEffect.ShowSortOptions

    private fun emptyStateEffect() = VoucherEffect.ShowNoInternet

    private fun showEmptyState() {
        sendEffect { emptyStateEffect() }
    }

    /**
     * Copies the selected sort into showSortType so the sheet opens on the current choice.
     */
    private fun showSortOptions() {
        val type = state.value.selectedSortType
        updateState { withSortOrder(this, type) }
        sendEffect { sortOrderEffect() }
    }

    private fun withSortOrderSelected(state: VoucherState, type: SortOption): VoucherState {
        return state.copy(selectedSortType = type)
    }

    /**
     * Offline, internetError is set so that onNetworkStateChanged retries once a connection
     * returns. Online, it requests a first load with region fetch and loading indicator.
     */
    private fun initVoucherList(networkEnabled: Boolean) {
        launchWithLoading {
            if (!networkEnabled) {
                updateState { copy(internetError = true) }
                return@launchWithLoading
            }
            voucherRequests.emit(FetchVoucherConfig(true, true))
            updateState { copy(internetError = false) }
        }
    }

    /**
     * The filter must be stored before loadVouchers, because fetchVoucherFlow reads it from state.
     */
    private suspend fun filterByType(type: VoucherFilterType) {
        if (!state.value.networkEnabled) {
            showEmptyState()
            return
        }
        updateState { withType(this, type) }
        loadVouchers(showLoading = false)
    }

    private fun withType(state: VoucherState, type: VoucherFilterType): VoucherState {
        return state.copy(selectedFilterType = type)
    }

    private fun withSortOrder(state: VoucherState, type: SortOption): VoucherState {
        return state.copy(showSortType = type)
    }

    /**
     * The sheet is closed even when offline, before the network check.
     */
    private suspend fun loadSortedVouchers(type: SortOption) {
        resetFilters()
        if (!state.value.networkEnabled) {
            showEmptyState()
            return
        }
        updateState { withSortOrderSelected(this, type) }
        loadVouchers(showLoading = false)
    }

    /**
     * refresh defaults to true, which re-fetches the region. If the block fails, onError hides any
     * indicator that is still shown.
     */
    private suspend fun loadVouchers(refresh: Boolean = true, showLoading: Boolean) {
        launchWithLoading(onError = { _, _ -> hideLoading() }) {
            if (!state.value.networkEnabled) {
                return@launchWithLoading
            }
            voucherRequests.emit(FetchVoucherConfig(showLoading, refresh))
            updateState { copy(internetError = false) }
        }
    }

    /**
     * All or null maps to no status, which means no status filter.
     */
    private fun toStatusCode(type: VoucherFilterType?): Int? =
        when (type) {
            VoucherFilterType.Used -> VoucherStatus.USED.code
            VoucherFilterType.Expired -> VoucherStatus.EXPIRED.code
            else -> null
        }

    /**
     * Sort and filter are read at call time, so they reflect the state when the config was
     * handled.
     */
    private suspend fun fetchVoucherFlow(refresh: Boolean) = run {
        val sort = state.value.selectedSortType.toSortParam()
        val status = toStatusCode(state.value.selectedFilterType)
        // Falls back to Singapore when the region can't be resolved.
        val region =
            try {
                // shouldFetch follows the config's refresh flag; false reuses whatever region the
                // use case already holds.
                getRegionUseCase.execute(GetRegionUseCase.Param(shouldFetch = refresh)).regionCode
            } catch (e: Exception) {
                Region.SINGAPORE.value
            }
        val vouchers: Flow<PagingData<Voucher>> =
            try {
                getPastVoucherListUseCase.getVoucherList(
                    GetPastVoucherListUseCase.Params(region, sort, status),
                )
            } catch (e: Exception) {
                // A failing call yields a flow with no pages, so this request emits nothing.
                flowOf()
            }
        // Each voucher is mapped for display in the device's default time zone.
        vouchers.map { pagingData ->
            pagingData.map { voucher ->
                voucherDomainToPresentationMapper.map(voucher, DateTimeZone.getDefault())
            }
        }
    }
}

/**
 * Adapts the config's loading flag to the name used in pagedVouchers.
 */
private val FetchVoucherConfig.showLoading: Boolean get() = shouldShowLoading

/**
 * refresh is the region-fetch flag passed on as shouldFetch.
 */
private val FetchVoucherConfig.refresh: Boolean get() = shouldFetchRegion

private val VoucherListAction.InitVoucherList.networkEnabled: Boolean get() = isNetworkEnabled

// The list's update action carries one flag, which also asks for a fresh region.
private val VoucherListAction.UpdateVoucherList.refresh: Boolean get() = showLoading

/**
 * The numeric status sent as the list filter.
 */
private val VoucherStatus.code: Int get() = value

/**
 * The country code is used as the region sent to the list use case.
 */
private val RegionDomainModel.regionCode: String get() = countryCode

/**
 * The fallback region's code, used when the region lookup throws.
 */
private val Region.value: String get() = code
