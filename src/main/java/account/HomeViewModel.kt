/*
 * Builds the account menu screen's state from several lookups: the menu entries, the user card,
 * the wallet balance and the banners, all held in AccountUiState. At start it checks connectivity.
 * With no network it shows the offline layout; otherwise it loads the user card, then the region
 * and the menu items, and only then sets initialized. Later LoadingState actions and a return of
 * the network reload the region, user card, wallet and mission badge, but loadHome skips this
 * until initialized is set and while offline. Failures go to commonErrorHandler, which switches to
 * a generic-error or unsupported-region layout that strips the region-dependent entries.
 * currentRegionInfo and region are shared across these steps: loadWallet and the Singapore-only
 * entry read region, and mission lookups read currentRegionInfo.
 */
package account

import android.content.Context
import me.BannerCardUiState
import app.config.ApiConfig
import app.domain.model.Country
import app.locale.Currency2
import app.logging.Logger
import app.incentive2.UnreadMissionCountUseCase
import app.mvi.BaseMviViewModel
import app.place2.CheckServiceRegionUseCase
import app.place2.RideLocationLookup
import app.place2.RiderFaqUrlBuilder
import app.pricing.PriceFormatter
import app.error.BookingOutcome
import app.service.model.RegionDomainModel
import app.usecase2.InboxBannerUseCase
import app.usecase2.InboxTag
import app.util.ContextActivityFinder
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import java.text.DecimalFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import usecase.BalanceUseCase
import usecase.RateUseCase
import usecase.SchoolStatusUseCase
import usecase.UsersUseCase
import account.HomeUiUpdate.OnShowPageError
import account.OpenFaq
import account.OpenFaqUrl
import app.mvi.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class HomeViewModel(
    private val context: Context,
    private val checkServiceRegionUseCase: CheckServiceRegionUseCase,
    private val checkIsCorporateUseCase: SchoolStatusUseCase,
    private val availableConfigUseCase: RideLocationLookup,
    private val getFaqUriUseCase: RiderFaqUrlBuilder,
    private val getWalletInfoUseCase: BalanceUseCase,
    private val priceFormatter: PriceFormatter,
    private val getRiderUnreadMissionInfoUseCase: UnreadMissionCountUseCase,
    private val getRegionUseCase: GetRegionUseCase,
    private val getBannerUseCase: InboxBannerUseCase,
    private val getUserUseCase: UsersUseCase,
    private val getMyRateUseCase: RateUseCase
) : BaseMviViewModel<HomeUiUpdate, AccountUiState, AccountEffect>(
    HomeUiUpdate::class
) {

    /**
     * Last region lookup result. It is null before the first lookup and after any error or offline
     * layout resets it, and while it is null the mission unread lookups are skipped.
     */
    private var currentRegionInfo: RegionDomainModel? = null
    /**
     * Set once the start-up load finishes or an error or offline layout has been shown; loadHome
     * does nothing while it is false, so a LoadingState arriving earlier is dropped.
     */
    private var initialized = false
    /**
     * Country derived from the region. loadMenuItems overwrites it from the service region, with
     * SINGAPORE when the code maps to no country; loadWallet shows a balance only when it is
     * CAMBODIA.
     */
    private var region: Country? = null

    init {
        // Connectivity is read once here; later changes arrive as OnNetworkStateChange actions.
        val networkEnabled = ContextActivityFinder.isNetworkConnected(context)
        updateState {
            copy(
                isNetworkError = networkEnabled.not(),
                isNetworkEnabled = networkEnabled,
            )
        }

        // Offline: no lookups run. The offline layout also sets initialized, so a later
        // reconnection can reload.
        if (networkEnabled.not()) {
            updateBottomMenu()
        } else {
            launchWithLoading(onError = ::commonErrorHandler) {
                // The user card is filled first; passing false keeps the card's current visibility
                // instead of revealing a hidden card.
                loadCorporateInfo(false)
                launchWithCatching(onError = ::commonErrorHandler) {
                    // The region is stored before loadMenuItems runs, because the mission flag
                    // lookup there reads currentRegionInfo.
                    updateRegionInfo(getRegion(false))
                    loadMenuItems()
                }.join()
                // join above makes this wait until the region and menu job has finished.
                initialized = true
            }
        }
    }

    /**
     * Only OpenFaq, LoadingState, ErrorState and OnNetworkStateChange do anything here; every other
     * action is accepted and ignored.
     */
    override fun handleAction(action: HomeUiUpdate) = reduceAction(action)

    // Back on the menu leaves it, as the tab screen decides.
    override fun onAction(action: UiEvent) {
        if (action == BackPressed) sendEffect { AccountTabEvent.Finish.instance }
    }

    // The menu screen's names for the view model's actions and effects.
    val uiAction get() = actions
    val effect get() = effectFlow

    /**
     * Forwards to the base helper's errorHandler parameter so callers can pass onError by name.
     */
    private fun launchWithCatching(
        onError: (CoroutineContext, Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launchWithCatching(errorHandler = onError, block = block)

    private fun launchWithLoading(
        onError: (CoroutineContext, Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launchWithLoading(errorHandler = onError, block = block)

    fun reduceAction(action: HomeUiUpdate) {
        when (action) {
            is HomeUiUpdate.AccountTabUpdate -> {
            }

            is HomeUiUpdate.OnShowInternetError -> {
            }

            is OnShowPageError -> {
            }

            is OnMenuClick -> {
            }

            is OpenFaq -> {
                openFaq(action.type)
            }

            is OnBannerClick -> {
            }

            is LoadingState -> {
                // Reloads, but loadHome ignores this until the first load is done and while the
                // network is off.
                loadHome()
            }

            is ErrorState -> {
                // Only asks the tab screen to show its error; the state is left unchanged.
                sendEffect { AccountTabEvent.ShowError }
            }

            is HomeUiUpdate.OnViewCreated -> {
            }

            is HomeUiUpdate.OnNetworkStateChange -> {
                onNetworkStateChanged(action.networkEnabled)
            }

            is Menu, EmptyState, is account.Banner -> Unit
        }
    }

    private fun onNetworkStateChanged(networkEnabled: Boolean) {
        // A reload is needed only on an offline-to-online change: stored false and new true gives
        // true, while true to true, or any value to false, gives false.
        val isReloadNeeded = state.value.isNetworkEnabled.not() && networkEnabled
        // The flag is stored before loadHome runs, because loadHome checks it.
        updateState {
            copy(isNetworkEnabled = networkEnabled)
        }
        if (isReloadNeeded) {
            loadHome()
        }
    }

    private fun loadHome() {
        if (initialized && state.value.isNetworkEnabled) {
            // refreshRegion starts its own job and returns at once. The remaining three steps
            // therefore run on the region stored before the refresh: loadWallet reads region and
            // loadMissionInfo reads currentRegionInfo.
            launchWithCatching {
                refreshRegion()
                loadCorporateInfo(true)
                loadWallet()
                loadMissionInfo()
            }
        }
    }

    private fun refreshRegion() {
        launchWithCatching(onError = ::commonErrorHandler) {
            // Passes shouldFetch true here, where the start-up load passes false.
            val regionInfo = getRegion(true)
            // the menu only needs reloading when the region changed or it is currently marked unsupported
            if (state.value.isUnsupportedRegion.not() &&
                currentRegionInfo?.countryCode == regionInfo?.countryCode
            ) {
                // Same country and a supported layout: only the stored region is refreshed and the
                // menu is left as it is.
                updateRegionInfo(regionInfo)
                return@launchWithCatching
            }
            // The menu reload runs in a separate job with the loading indicator, and the new
            // region is stored straight after that job is launched.
            launchWithLoading {
                loadMenuItems()
            }
            updateRegionInfo(regionInfo)
        }
    }

    private fun updateRegionInfo(regionInfo: RegionDomainModel?) {
        currentRegionInfo = regionInfo
        // region is recomputed from the same country code, so the two fields change together.
        region = Country.byCountryCode(regionInfo?.countryCode)
    }

    private suspend fun getRegion(shouldFetch: Boolean): RegionDomainModel? {
        return getRegionUseCase.execute(
            GetRegionUseCase.RegionParam(shouldFetch = shouldFetch)
        )
    }

    private suspend fun checkIsCorporate(): Boolean {
        return checkIsCorporateUseCase.isSchoolUser()
    }

    private suspend fun updateAvailableConfig() {
        // The payment entry is shown unless the lookup succeeds with showManagePaymentMethod
        // false. A failure, an idle result, null data or a null flag all count as supported.
        val isPaymentSupported = (availableConfigUseCase.outcome(Unit) as? BookingOutcome.Success)
            ?.data
            ?.showManagePaymentMethod
            ?: true

        updateState {
            copy(
                menuItems = menuItems.toMutableSet().apply {
                    removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.PAYMENT }
                    if (isPaymentSupported) {
                        add(
                            AccountUiState.MenuItemUiModel(
                                menuType = AccountUiState.MenuItemUiModel.MenuType.PAYMENT,
                                isUnread = false,
                            )
                        )
                    }
                }.toSortedList()
            )
        }
    }

    private suspend fun loadMenuItems() {
        launchWithCatching(onError = ::commonErrorHandler) {
            // Works on a copy of the current menu, so the base entries stay and only the
            // region-dependent ones are rebuilt.
            val menuItems = LinkedHashSet<AccountUiState.MenuItemUiModel>().apply {
                addAll(state.value.menuItems)
            }
            // login user has not permission to use Rider App
            val serviceRegion = (checkServiceRegionUseCase.execute(
                CheckServiceRegionUseCase.Param()
            ) as? BookingOutcome.Success)?.data
            // Anything other than Supported, including a failed lookup with null data, switches to
            // the unsupported layout and stops the menu load.
            if (serviceRegion !is CheckServiceRegionUseCase.Result.Supported) {
                showUnsupportedRegion()
                return@launchWithCatching
            }

            // The three region-dependent entries are cleared before being re-added, so repeated
            // loads neither duplicate them nor keep stale unread flags.
            menuItems.apply {
                removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.MISSION }
                removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.SUPPORT }
                removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.ADD_REPORT_PLACE }
            }

            // With no stored region there is no mission lookup, and the badge is off.
            val isMissionUnread = currentRegionInfo?.let { loadMissionFlag(it) } ?: false

            // The service region's country replaces the stored one. A code that maps to no country
            // falls back to SINGAPORE, which also enables the report-place entry below.
            region = Country.byCountryCode(serviceRegion.country.code) ?: Country.SINGAPORE

            // Must come after region is set above, since loadWallet decides from region whether to
            // show the balance; each of these three calls writes its own part of the state.
            loadWallet()
            loadBanners()
            updateAvailableConfig()

            menuItems.apply {
                add(
                    AccountUiState.MenuItemUiModel(
                        menuType = AccountUiState.MenuItemUiModel.MenuType.MISSION,
                        isUnread = isMissionUnread,
                    )
                )
                add(
                    AccountUiState.MenuItemUiModel(
                        menuType = AccountUiState.MenuItemUiModel.MenuType.SUPPORT,
                        isUnread = false,
                    )
                )

                // ADD_REPORT_PLACE is added only for SINGAPORE, including the fallback case.
                if (region == Country.SINGAPORE) {
                    add(
                        AccountUiState.MenuItemUiModel(
                            menuType = AccountUiState.MenuItemUiModel.MenuType.ADD_REPORT_PLACE,
                            isUnread = false,
                        )
                    )
                }
            }

            // A completed menu load clears all three error flags.
            updateState {

                copy(
                    menuItems = menuItems.toSortedList(),
                    isPageError = false,
                    isNetworkError = false,
                    isUnsupportedRegion = false,
                )

            }

            // The tab badge follows the mission entry's unread flag.
            sendEffect {
                AccountTabEvent.AccountTabNewBadgeChange(isMissionUnread)
            }
        }.join()
    }

    private fun Set<AccountUiState.MenuItemUiModel>.toSortedList(): List<AccountUiState.MenuItemUiModel> {
        // Orders entries by their menu type code through SortByLabelComparator.
        return toList().sortedWith(SortByLabelComparator())
    }

    private fun updateBottomMenu() {
        // Offline layout: strips the region-dependent entries, shows the user card and banner
        // sections, shows the balance only if region is CAMBODIA, and sets the network error flag.
        launchWithLoading {
            updateState {
                copy(
                    menuItems = menuItems.toMutableSet().apply {
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.MISSION }
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.SUPPORT }
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.ADD_REPORT_PLACE }
                    }.toSortedList(),
                    userDataUiModel = userDataUiModel.copy(
                        isVisible = true
                    ),
                    balanceUiModel = balanceUiModel.copy(
                        isVisible = region == Country.CAMBODIA
                    ),
                    bannerUiModel = bannerUiModel.copy(
                        isVisible = true
                    ),
                    isPageError = false,
                    isNetworkError = true,
                    isUnsupportedRegion = false,
                )
            }
            // After 300 ms, still inside the loading job, the region is cleared and initialized is
            // set.
            delay(300L)
            // With the region cleared, mission lookups are skipped until a region is stored again.
            updateRegionInfo(null)
            initialized = true
            sendEffect {
                AccountTabEvent.ShowNetworkError
            }
        }
    }

    private suspend fun loadBanners() {

        // Fetches the banners for this tag and maps each one field by field. A missing thumbnail
        // or detail gives null fields.
        val bannerCardUiStateList = getBannerUseCase.execute(
            InboxBannerUseCase.Param(
                InboxTag.RIDER_APP_SIDE_295_80
            )
        ).map {
            BannerCardUiState(
                contentText = it.thumbnailContent?.description,
                textColor = it.thumbnailContent?.descriptionColor,
                contentType = it.thumbnailContent?.type,
                imageUrl = it.thumbnailContent?.content,
                type = it.detailContent?.type,
                content = it.detailContent?.content,
            )
        }.toList()

        // The banner section is hidden when the list is empty.
        updateState {
            copy(
                bannerUiModel = bannerUiModel.copy(
                    isVisible = bannerCardUiStateList.isNotEmpty(),
                    bannerList = bannerCardUiStateList,
                )
            )
        }
    }

    private fun openFaq(type: Locale) {
        launchWithCatching {
            // Base FAQ address on the configured web host; the builder adds the region status, the
            // locale and the question type.
            val openUrl = "https://${ApiConfig.WEB_HOST}/faq/rider"
            val faqUrl = (getFaqUriUseCase.outcome(
                RiderFaqUrlBuilder.UrlParams(
                    isNonServiceRegion = state.value.isUnsupportedRegion,
                    riderFaqUrl = openUrl,
                    locale = type,
                    questionType = RiderFaqUrlBuilder.Param.QuestionType.EmptyQuestionType,
                )
            ) as? BookingOutcome.Success)?.data ?: ""
            // A failed or idle build sends no effect, so nothing opens.
            if (faqUrl.isNotEmpty()) {
                sendEffect {
                    OpenFaqUrl(
                        faqUrl
                    )
                }
            }
        }
    }

    private suspend fun loadMissionFlag(regionInfo: RegionDomainModel): Boolean {
        // Uses the region's country code and its id as a string; a null id is passed as null.
        val unreadMissionCount = (getRiderUnreadMissionInfoUseCase.execute(
            UnreadMissionCountUseCase.UnreadMissionParam(
                regionInfo.countryCode,
                regionInfo.id?.toString(),
            )
        ) as? BookingOutcome.Success)?.data
        // A failed lookup or missing data counts as nothing unread.
        return unreadMissionCount?.hasUnread() ?: false
    }

    private suspend fun loadMissionInfo() {
        val panel = state.value.menuItems.firstOrNull {
            it.menuType == AccountUiState.MenuItemUiModel.MenuType.MISSION
        }
        val regionInfo = currentRegionInfo
        // Rechecks only when a mission entry exists, is currently unread and a region is known. An
        // entry already marked read is not rechecked here.
        if (panel == null || panel.isUnread.not() || regionInfo == null) {
            return
        }
        val isUnread = loadMissionFlag(regionInfo)

        // Replaces the mission entry with the fresh flag and re-sorts the list.
        updateState {
            copy(
                menuItems = menuItems.toMutableSet().apply {
                    removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.MISSION }
                    add(
                        AccountUiState.MenuItemUiModel(
                            menuType = AccountUiState.MenuItemUiModel.MenuType.MISSION,
                            isUnread = isUnread,
                        )
                    )
                }.toSortedList()
            )
        }

        sendEffect {
            AccountTabEvent.AccountTabNewBadgeChange(isUnread)
        }
    }

    private suspend fun loadWallet() {
        // Outside CAMBODIA the balance is hidden and the wallet lookup is skipped.
        if (region != Country.CAMBODIA) {
            updateState {
                copy(
                    balanceUiModel = balanceUiModel.copy(
                        isVisible = false,
                    ),
                )
            }
            return
        }

        val wallet = getWalletInfoUseCase.execute(BalanceUseCase.Parameter(false))
        // Local and global amounts are formatted separately, each with KHR given as the default
        // currency for its code.
        val cardAmount = priceFormatter.format(wallet.localAvailableBalance, Currency2.fromCode(wallet.localCurrency, defaultCurrency = Currency2.KHR))
        val cardAmountGlobal = priceFormatter.format(wallet.globalTotalBalance, Currency2.fromCode(wallet.globalCurrency, defaultCurrency = Currency2.KHR))

        updateState {
            copy(
                balanceUiModel = balanceUiModel.copy(
                    isVisible = true,
                    cardAmountAvailableText = cardAmount.toString(),
                    cardGlobalAmountAvailableText = cardAmountGlobal.toString(),
                ),
            )
        }
    }

    private suspend fun loadCorporateInfo(shouldReload: Boolean) {
        val userName = getUserUseCase.execute(UsersUseCase.Param(false)).userName
        // Formats the rate with one decimal, e.g. 4.86 gives "4.9" and 5 gives "5.0".
        val ratingPercent = DecimalFormat("0.0").format(getMyRateUseCase.execute(Unit).userRate)
        val isCorpUser = checkIsCorporate()
        // The visibility is read before the update, so the rule below compares against the card as
        // it was.
        val isVisible = state.value.userDataUiModel.isVisible

        updateState {
            copy(
                userDataUiModel = userDataUiModel.copy(
                    // a hidden user card is only revealed on reload once both name and rating are known
                    isVisible = if (isVisible.not() && shouldReload) {
                        // E.g. a hidden card on reload with userName "Ann" and rating "4.9"
                        // becomes visible; with a blank name it stays hidden.
                        userName.isNotBlank() && ratingPercent.isNotBlank()
                    } else {
                        isVisible
                    },
                    corporateVisible = isCorpUser,
                    userName = userName,
                    ratingCount = ratingPercent,
                )
            )
        }
    }

    private fun commonErrorHandler(context: CoroutineContext, throwable: Throwable) {
        // Every error is logged. The layout changes only while the network is enabled, so errors
        // that happen offline leave the offline layout in place.
        Logger.d(throwable)
        if (state.value.isNetworkEnabled) {
            when (throwable) {
                is GetRegionUseCase.UnsupportedRegionException -> {
                    showUnsupportedRegion()
                }
                else -> {
                    showGenericError()
                }
            }
        }
    }

    private fun showGenericError() {
        // Generic-error layout: strips the region-dependent entries, hides the balance and
        // banners, keeps the user card only when both name and rating are known, and sets the page
        // error flag.
        launchWithLoading {
            updateState {
                copy(
                    menuItems = menuItems.toMutableSet().apply {
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.MISSION }
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.SUPPORT }
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.ADD_REPORT_PLACE }
                    }.toSortedList(),
                    userDataUiModel = userDataUiModel.copy(
                        isVisible = userDataUiModel.userName.isNotBlank() && userDataUiModel.ratingCount.isNotBlank()
                    ),
                    balanceUiModel = balanceUiModel.copy(
                        isVisible = false
                    ),
                    bannerUiModel = bannerUiModel.copy(
                        isVisible = false
                    ),
                    isPageError = true,
                    isNetworkError = false,
                    isUnsupportedRegion = false,
                )
            }
            // Same 300 ms wait and reset as the offline layout, so a later LoadingState can
            // reload.
            delay(300L)
            updateRegionInfo(null)
            initialized = true
            sendEffect {
                AccountTabEvent.ShowGenericError
            }
        }
    }

    private fun showUnsupportedRegion() {
        // Unsupported-region layout: like the generic one, but it leaves isPageError unchanged and
        // sends no effect.
        launchWithLoading {
            updateState {
                copy(
                    menuItems = menuItems.toMutableSet().apply {
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.MISSION }
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.SUPPORT }
                        removeAll { it.menuType == AccountUiState.MenuItemUiModel.MenuType.ADD_REPORT_PLACE }
                    }.toSortedList(),
                    userDataUiModel = userDataUiModel.copy(
                        isVisible = userDataUiModel.userName.isNotBlank() && userDataUiModel.ratingCount.isNotBlank()
                    ),
                    balanceUiModel = balanceUiModel.copy(
                        isVisible = false
                    ),
                    bannerUiModel = bannerUiModel.copy(
                        isVisible = false
                    ),
                    isNetworkError = false,
                    isUnsupportedRegion = true,
                )
            }
            delay(300L)
            updateRegionInfo(null)
            initialized = true
        }
    }

    /**
     * Starting state: five base menu entries sorted by code, an empty but visible user card,
     * hidden balance and banners, no error flags, and the network assumed enabled until init
     * overrides it.
     */
    override fun createInitialState(): AccountUiState {
        val versionName = ApiConfig.VERSION_NAME
        return AccountUiState(
            isLoading = false,
            versionName = versionName,
            menuItems = setOf(
                AccountUiState.MenuItemUiModel(
                    menuType = AccountUiState.MenuItemUiModel.MenuType.PAYMENT,
                    isUnread = false,
                ),
                AccountUiState.MenuItemUiModel(
                    menuType = AccountUiState.MenuItemUiModel.MenuType.SAVED_SPOT,
                    isUnread = false,
                ),
                AccountUiState.MenuItemUiModel(
                    menuType = AccountUiState.MenuItemUiModel.MenuType.FAQ,
                    isUnread = false,
                ),
                AccountUiState.MenuItemUiModel(
                    menuType = AccountUiState.MenuItemUiModel.MenuType.JOIN_DRIVER,
                    isUnread = false,
                ),
                AccountUiState.MenuItemUiModel(
                    menuType = AccountUiState.MenuItemUiModel.MenuType.SETTING,
                    isUnread = false,
                ),
            ).toSortedList(),
            userDataUiModel = AccountUiState.UserDataUiModel(
                isVisible = true,
                corporateVisible = false,
                userName = "",
                ratingCount = "",
            ),
            balanceUiModel = AccountUiState.BalanceUiModel(false, "", "", 0.0, "", 0.0, ""),
            bannerUiModel = AccountUiState.BannerUiModel(false, false, listOf()),
            isPageError = false,
            isNetworkError = false,
            isNetworkEnabled = true,
            isUnsupportedRegion = false,
        )
    }
}

// A menu banner from the inbox banner's thumbnail and link, under the names the menu card keeps
// them by.
private fun BannerCardUiState(
    contentText: String?,
    textColor: String?,
    contentType: String?,
    imageUrl: String?,
    type: String?,
    content: String?,
) = me.BannerCardUiState(
    description = contentText,
    descriptionColor = textColor,
    type = contentType,
    content = imageUrl,
    detailType = type,
    detailContent = content,
)

// The signed-in user's name and rate as the account home reads them.
private val app.wallet.model.LocationDomain.userName: String get() = name

/**
 * Both properties just rename the lookup results' name and data fields.
 */
private val app.wallet.model.ResponseDomain.userRate: Float get() = data

// A lookup's result as the view model reads it: Success with the value, or the failure's error
// response (the run is caught and logged by executeSafely).
private suspend fun <P, R> app.channel.BaseUseCase<P, R>.outcome(input: P): BookingOutcome<R> =
    when (val result = executeSafely(input)) {
        is resource.Resource.Success -> BookingOutcome.Success(result.data)
        is resource.Resource.DataResultError -> BookingOutcome.BookingFailure(result.error)
        // Loading becomes BookingIdle, which callers' as? Success casts treat the same as a
        // failure.
        resource.Resource.Loading -> BookingOutcome.BookingIdle
    }

// The lookup returns the city's booking config.
private suspend fun RideLocationLookup.outcome(input: Unit): BookingOutcome<app.domain.model.AvailableConfigResponse?> =
    when (val result = executeSafely(input)) {
        is resource.Resource.Success -> BookingOutcome.Success(result.data as? app.domain.model.AvailableConfigResponse)
        is resource.Resource.DataResultError -> BookingOutcome.BookingFailure(result.error)
        // A Success whose data is not an AvailableConfigResponse becomes Success(null), which
        // updateAvailableConfig reads as payment supported.
        resource.Resource.Loading -> BookingOutcome.BookingIdle
    }
