/*
 * Drives a voucher tab with a code entry field. List reload requests go into a replaying shared
 * flow. The latest request is turned into paged voucher cards, which are then cached and exposed
 * as vouchers. Events from the screen pass through processAction, which updates the base state and
 * sends one-time effects; channel turns those effects into list events. Network state, sort
 * choice, the invite-friend check and code registration all read the shared state through
 * currentState.
 */
package app.codeentry

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.mvi.BaseMviViewModel
import app.provider3.RegionResolver
import io.cyvenor.tada.rider.model.region.Region as SupportedRegion
import app.sort.SortOption
import app.sort.VoucherCardMapper
import app.sort.VoucherCardUiModel as VoucherCard
import app.codeentry.VoucherRegistrationState as RegisterResult
import voucherpresentation.toSortParam
import app.user2.LocalizedUserLoader
import app.user2.available
import app.user2.MappedUserLoader
import app.voucher3.VoucherCodeLookup
import app.voucher3.VoucherListFlow
import io.cyvenor.tada.rider.core.kotlin.exception.ApiException
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.CoroutineContext
import org.joda.time.DateTimeZone

class VoucherViewModel(
    private val currentVoucherListUseCase: VoucherListFlow,
    private val registerVoucherUseCase: VoucherCodeLookup,
    private val getUserUseCase: MappedUserLoader,
    private val getRegionUseCase: GetRegionUseCase,
    private val getReferralNoticeInfoUseCase: LocalizedUserLoader,
    private val phoneNumberUtil: RegionResolver,
    private val voucherDomainToPresentationMapper: VoucherCardMapper,
) : BaseMviViewModel<VoucherEvent, VoucherState, VoucherNavigation>(
    VoucherEvent::class,
) {
    /**
     * The last request is replayed, so one emitted before getState2 is collected still loads the list.
     */
    private val mutableEvents = MutableSharedFlow<VoucherListRequest>(replay = 1)
    /**
     * transformLatest cancels any load still running when a newer request arrives, so only the
     * most recent request reaches the list.
     */
    private val state3 = mutableEvents.transformLatest { event ->
        if (event.shouldShowLoading) {
            startLoading2()
        }

        // The finally block ends the loading indicator even when loadVoucherPaging throws or is
        // cancelled by a newer request, so the indicator cannot stay on.
        val pagingFlow = try {
            loadVoucherPaging(event.useCache)
        } finally {
            if (event.shouldShowLoading) {
                endLoading2()
            }
        }

        // Loading ends before the pages are collected; the indicator covers resolving the region
        // and building the query, not page fetches.
        emitAll(pagingFlow)
    }.cachedIn(viewModelScope).catch { emit(PagingData.empty()) }

    // The tab's state, vouchers and one-time events as VoucherDetailContent reads them.
    private val platformPlayStore = MutableStateFlow(false)

    /**
     * Eagerly with an initial value gives the screen a UiState at once, with the Play Store flag
     * false until Init sets it.
     */
    val uiState: StateFlow<UiState> = combine(state, platformPlayStore) { voucherState, isPlayStore ->
        voucherState.toUiState(isPlayStore)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, state.value.toUiState(false))

    /**
     * Every read returns the same cached flow, so collectors share one paging source rather than
     * starting new loads.
     */
    val vouchers: Flow<PagingData<VoucherCard>> get() = getState2()

    /**
     * Effects whose toListEvent is null are dropped, so this channel carries only the effects the
     * list screen understands.
     */
    val channel: Flow<VoucherListEvent> = effectFlow.mapNotNull { it.toListEvent() }

    init {
        // Runs once at creation, so inviteFriendState is usually filled before the invite button
        // is pressed.
        observeUser()
    }

    // The base hands this screen's own actions to handleAction.
    override fun handleAction(action: VoucherEvent) = onInterceptedAction(action)

    fun onInterceptedAction(action: VoucherEvent) {
        processAction(action)
    }

    /**
     * The sort starts at DateAddedNewest; showSortType is null, so no sort sheet is open at first.
     */
    override fun createInitialState(): VoucherState =
        VoucherState(false, "", null, false, null, SortOption.DateAddedNewest, null, false, true)

    fun getState2(): Flow<PagingData<VoucherCard>> {
        return state3
    }

    protected fun processAction(action: VoucherEvent) {
        // Each action runs in its own coroutine, so two actions sent quickly may finish in either
        // order.
        viewModelScope.launch {
            when (action) {
                is VoucherEvent.InitVoucherList -> {
                    // A false networkEnabled does not load; setLoading marks an internet error so
                    // that a later reconnect reloads.
                    setLoading(isLoading = action.networkEnabled,)
                    scrollToTop()
                }
                is VoucherEvent.UpdateVoucherList -> {
                    requestVouchers(showLoading = action.showLoading)
                    scrollToTop()
                }
                // The list's pull to refresh sends ClearPressed.
                VoucherEvent.Refresh, VoucherEvent.ClearPressed -> {
                    requestVouchers(showLoading = false)
                    scrollToTop()
                }
                is VoucherEvent.OnItemSelected -> {
                    sendEffect { VoucherNavigation.Navigate.Detail(action.item.code) }
                    hideKeyboard()
                }
                is VoucherEvent.OnPromotionCodeChanged -> updateState { copy(promotionCode = action.code) }
                is VoucherEvent.OnSortTypeSelected -> applySort(action.type)
                is VoucherEvent.UpdateInviteFriendState -> {
                    checkReferralCode(action.locale)
                }
                VoucherEvent.RetryPressed -> {
                    // When offline, retry only shows the error effect and sends no request.
                    if (!currentState.value.isNetworkConnected) {
                        showNetworkError()
                        return@launch
                    }
                    // Retry skips the cached region, unlike the other reloads, which keep useCache
                    // true.
                    requestVouchers(useCache = false, showLoading = true)
                    scrollToTop()
                }
                VoucherEvent.DismissPressed -> clearSelection()
                VoucherEvent.SortClicked -> showSortSheet()
                VoucherEvent.InviteFriendClicked -> openInviteFriend()
                VoucherEvent.RegisterClicked -> submitRegistration()
                VoucherEvent.ClearRegisterResult -> updateState { copy(registerResult = null) }
                // The code tab's actions, under the names VoucherDetailContent sends them.
                is VoucherListAction.Init -> {
                    // The flag is set before the nested InitVoucherList so uiState reflects it by
                    // the time loading starts.
                    platformPlayStore.value = action.params.isPlatformPlayStore
                    processAction(VoucherEvent.InitVoucherList(action.params.isNetworkEnabled))
                }
                is VoucherListAction.OnVoucherDetailResult -> requestVouchers(showLoading = true)
                is VoucherListAction.Resume -> checkReferralCode(action.locale)
                is VoucherListAction.SelectSortType -> applySort(action.type)
                VoucherListAction.DismissSortSheet -> clearSelection()
                // The remaining events are not handled by this view model
                else -> Unit
            }
        }
    }

    /**
     * Back first closes an open sort sheet, where showSortType is non-null; only a second back
     * closes the screen.
     */
    fun onBackPressed() {
        if (currentState.value.showSortType != null) {
            clearSelection()
        } else {
            sendEffect { VoucherNavigation.CloseScreen }
        }
    }

    /**
     * The connection flag is stored before either early return, so later actions see the new state
     * even when nothing reloads.
     */
    fun onNetworkStateChanged(isConnected: Boolean, locale: String) {
        launchWithCatching {
            updateState { copy(isNetworkConnected = isConnected) }
            if (!isConnected) {
                return@launchWithCatching
            }
            // Reload only when the previous load failed for lack of connection
            if (!currentState.value.isInternetError) {
                return@launchWithCatching
            }
            // On recovery, the user, the invite-friend visibility and the list are all fetched
            // again, then the list scrolls to the top.
            observeUser()
            checkReferralCode(locale)
            requestVouchers(useCache = true, showLoading = true)
            scrollToTop()
        }
    }

    // The tab screen reports login changes here, as the used-voucher tab's view model takes
    // them for its own network state.
    fun onLoggedInChanged(loggedIn: Boolean, locale: String) = onNetworkStateChanged(loggedIn, locale)

    // A result handed back to the tab from the screen that holds it; like the detail screen's
    // result, it carries nothing the list reads, and the list is loaded again.
    fun onResult(value: Any?) {
        // value is ignored; any result reloads with the loading indicator shown.
        requestVouchers(showLoading = true)
    }

    fun registerPromotionCode(code: String) {
        // The code is stored first because submitRegistration reads promotionCode from state, not
        // from its argument.
        updateState { copy(promotionCode = code) }
        launchWithCatching {
            submitRegistration()
        }
    }

    private fun setLoading(isLoading: Boolean) {
        launchWithCatching {
            if (!isLoading) {
                // No request is emitted here, so the list stays empty until a reconnect or retry
                // finds isInternetError true.
                updateState { copy(isInternetError = true) }
                return@launchWithCatching
            }
            // The error flag is cleared only after the request is emitted.
            mutableEvents.emit(VoucherListRequest(useCache = true, shouldShowLoading = true))
            updateState { copy(isInternetError = false) }
        }
    }

    private fun requestVouchers(useCache: Boolean = true, showLoading: Boolean) {
        launchWithCatching(
            onError = { _, _ -> endLoading2() },
        ) {
            // When offline, requests are dropped silently; RetryPressed and applySort show the
            // network error themselves before reaching here.
            if (!currentState.value.isNetworkConnected) {
                return@launchWithCatching
            }
            mutableEvents.emit(VoucherListRequest(useCache, showLoading))
            updateState { copy(isInternetError = false) }
        }
    }

    private fun checkReferralCode(code: String) {
        launchWithCatching {
            // Any exception from the user or notice lookups goes to launchWithCatching and leaves
            // isInviteFriendVisible unchanged.
            val isRegionMatch = checkRegionCode(code = code)
            updateState { copy(isInviteFriendVisible = isRegionMatch) }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            val inviteFriendState = loadCurrentUser()
            updateState {
                copy(inviteFriendState = inviteFriendState)
            }
        }
    }

    private fun openInviteFriend() {
        viewModelScope.launch {
            // The cached state is used when present; only a null state triggers a fresh user load.
            val inviteFriendState = currentState.value.inviteFriendState ?: loadCurrentUser()
            when (inviteFriendState) {
                is StateObjects.Idle -> sendEffect { VoucherNavigation.Navigate.InviteFriend }
                // Loading.INSTANCE stands for a blocked referral code or a failed user load, and
                // shows the unavailable effect instead of navigating.
                StateObjects.Loading.INSTANCE -> sendEffect { VoucherNavigation.ReferralUnavailable }
            }
            hideKeyboard()
        }
    }

    private fun scrollToTop() {
        sendEffect { VoucherNavigation.ScrollToTop }
    }

    private fun hideKeyboard() {
        sendEffect { VoucherNavigation.HideKeyboard }
    }

    private fun notifyRegistrationFailed() {
        sendEffect { VoucherNavigation.RegistrationFailed }
    }

    private fun showNetworkError() {
        sendEffect { VoucherNavigation.NetworkError }
    }

    private fun clearSelection() {
        updateState { copy(showSortType = null) }
    }

    private fun showSortSheet() {
        // The sheet opens on the sort that is currently applied.
        val sortType = currentState.value.selectedSortType
        updateState { copy(showSortType = sortType) }
        sendEffect { VoucherNavigation.OpenSortSheet }
        hideKeyboard()
    }

    private fun applySort(type: SortOption) {
        // The sheet closes whether or not the sort can be applied.
        clearSelection()
        // When offline, selectedSortType keeps its old value, so the list and the sort stay
        // consistent.
        if (!currentState.value.isNetworkConnected) {
            showNetworkError()
        } else {
            updateState { copy(selectedSortType = type) }
            requestVouchers(showLoading = false)
        }
    }

    private fun onRegistrationFailed(error: Throwable) {
        notifyRegistrationFailed()
        // Only an ApiException with a message clears the code and stores a Failure; other errors
        // keep the typed code, and only the effect is sent.
        val message = (error as? ApiException)?.message
        if (message != null) {
            updateState { copy(promotionCode = "", registerResult = RegisterResult.Failure(message)) }
        }
    }

    private fun onRegistrationSucceeded() {
        // The reload runs without the loading indicator; registerResult Success is what tells the
        // screen the code was added.
        scrollToTop()
        requestVouchers(showLoading = false)
        updateState { copy(promotionCode = "", registerResult = RegisterResult.Success) }
    }

    private suspend fun loadCurrentUser(): StateObjects {
        return try {
            val userModel = getUserUseCase.loadMappedUsers()
            // A false referralCodeBlock maps to Idle, which openInviteFriend treats as allowed; a
            // true value maps to Loading.INSTANCE.
            if (!userModel.referralCodeBlock) StateObjects.Idle.INSTANCE else StateObjects.Loading.INSTANCE
        } catch (exception: Exception) {
            // A failed lookup counts the same as a blocked referral code.
            StateObjects.Loading.INSTANCE
        }
    }

    private suspend fun loadVoucherPaging(useCache: Boolean): Flow<PagingData<VoucherCard>> {
        // The sort is read when the request is handled, so a sort applied just before
        // requestVouchers is used.
        val sortOption = toSortOrder(currentState.value.selectedSortType)

        val region = try {
            getRegionUseCase.execute(param = GetRegionUseCase.RegionParam(useCache = useCache)).country
        } catch (ignored: Exception) {
            // If the region lookup fails, the query falls back to SupportedRegion.SINGAPORE rather
            // than failing the load.
            SupportedRegion.SINGAPORE.code
        }

        // Each domain voucher is mapped to a card using the device's default time zone.
        return try {
            currentVoucherListUseCase
                .loadVouchers(VoucherListFlow.VoucherQuery(region, sortOption))
                .map { vouchers ->
                    vouchers.map { voucher ->
                        voucherDomainToPresentationMapper.map(voucher, DateTimeZone.getDefault())
                    }
                }
        } catch (exception: Exception) {
            // An empty flow emits no PagingData, so a request whose list call fails gives the list
            // no new pages.
            flowOf()
        }
    }

    private suspend fun checkRegionCode(code: String): Boolean {
        // An exception here is not caught, so it reaches the caller's launchWithCatching.
        val userModel = getUserUseCase.loadMappedUsers()
        val phoneNumber = userModel.phone.orEmpty()
        // A phone with no region found gives false without a region lookup.
        val regionCode = phoneNumberUtil.findRegion(phoneNumber)?.code ?: return false
        val regionName = try {
            val regionData =
                getRegionUseCase.execute(GetRegionUseCase.RegionParam(useCache = true))
            regionData.country
        } catch (e: Exception) {
            return false
        }
        // Example: a phone region of "SG" with a current region of "MY" hides the invite button
        // before the notice lookup runs.
        if (regionCode != regionName) {
            return false
        }

        // The invite button is shown only when the phone region matches the current region and the
        // notice for this locale is available.
        return getReferralNoticeInfoUseCase.loadLocalizedUsers(
            LocalizedUserLoader.LocaleParam(
                code,
                regionCode
            )
        ).available
    }

    private suspend fun submitRegistration() {
        // launchWithProgress shows the loading indicator for the lookup, and any failure goes to
        // onRegistrationFailed.
        launchWithProgress(
            onError = { _, error -> onRegistrationFailed(error) },
        ) {
            hideKeyboard()
            // The code is read from state at this point, so an empty promotionCode is still sent.
            registerVoucherUseCase.lookupByCode(
                query = VoucherCodeLookup.CodeQuery(
                    code = currentState.value.promotionCode
                )
            )
            // Reached only when the lookup returns without throwing.
            onRegistrationSucceeded()
        }
    }

    // The state as this view model reads it.
    private val currentState: StateFlow<VoucherState> get() = state

    // Launchers taking onError, as the calls above name them.
    private fun launchWithCatching(
        onError: (CoroutineContext, Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launchWithCatching(errorHandler = onError, block = block)

    /**
     * Wraps launchWithLoading, so the block runs with the base's loading indicator shown.
     */
    private fun launchWithProgress(
        onError: (CoroutineContext, Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launchWithLoading(errorHandler = onError, block = block)
}

// The sort as the voucher list query takes it.
private fun toSortOrder(option: SortOption): String = option.toSortParam()

// The list use case hands its vouchers on as Any; each is the Voucher its mapper made.
private fun VoucherCardMapper.map(voucher: Any, timeZone: DateTimeZone): VoucherCard =
    map(voucher as app.voucher.model.Voucher, timeZone)
