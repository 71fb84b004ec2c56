/*
 * Backs the rider wallet screen: it loads the balance, checks a typed top-up amount against
 * per-currency limits, fetches top-up links from two channels, loads the wallet secret and PIN
 * check, and pages the transaction history. Results go out through LiveData for the balance,
 * secret, PIN check and ABA Pay link, and through StateFlow or SharedFlow for the amount state,
 * progress, refresh, terms url, external link and dialog events. applyHistoryFilter rewrites the
 * mutable sort and date fields and then pushes a fresh parameter into a flow whose latest value
 * replaces the paging stream. A fetched wallet secret is written into the repository before
 * observers see it.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.lifecycle.LiveData
import io.cyvenor.tada.rider.R
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.flow.filter
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import app.error.BookingOutcome
import app.data.WalletRepository
import io.cyvenor.tada.rider.core.domain.pay.GetAbaPayTopUpDeeplinkParam
import io.cyvenor.tada.rider.data.legacy.app.BalanceMeModel
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterData
import io.cyvenor.tada.rider.data.legacy.app.TransactionUserModel
import io.cyvenor.tada.rider.data.legacy.app.WalletHistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.WalletHistoryFilterSort
import io.cyvenor.tada.rider.data.legacy.app.response.WalletSecretResponse
import io.cyvenor.tada.rider.data.legacy.app.type.PinStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import walletkit.ExternalLink
import app.locale.Currency2
import app.location4.FusedLocationProviderClient2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.pay.usecase.GetAbaPayTopUpDeeplink
import policy.PolicyType
import app.preferences.PreferenceStorage
import app.resource2.Resource
import app.rx2.addTo
import app.uri.GetPolicyUriUseCase
import wallet.FetchRegionWalletUseCase
import wallet.FetchTransactionHistoryUseCase
import wallet.WalletTopUpDeeplinkUseCase

class WalletViewModel(
        private val preference: PreferenceStorage,
        private val tadaFusedLocationProviderClient: FusedLocationProviderClient2,
        private val walletRepository: WalletRepository,
        private val getAbaPayTopUpDeeplinkUseCase: GetAbaPayTopUpDeeplink,
        private val fetchWalletHistoriesUseCase: FetchTransactionHistoryUseCase,
        private val fetchWalletUseCase: FetchRegionWalletUseCase,
        private val getShinHanTopUpUriUseCase: WalletTopUpDeeplinkUseCase,
        private val getPolicyUriUseCase: GetPolicyUriUseCase
) : BaseViewModel() {

    /**
     * A getter, not a stored value, so each read builds a new Param from the current sortValue and
     * date texts; an emission therefore always carries the fields as applyHistoryFilter last left
     * them.
     */
    private val historyFilter get() = FetchTransactionHistoryUseCase.Param(sortValue, beginDateText, endDateText)
    /**
     * Stays null, meaning no sort value is sent, until applyHistoryFilter receives a
     * WalletHistoryFilterSort.
     */
    private var sortValue: Int? = null

    var pinStatus: PinStatus? = null

    private val _balanceLiveData = MutableLiveData<BalanceMeModel>()
    val balanceLiveData: LiveData<BalanceMeModel> get() = _balanceLiveData

    private val _secretLiveData = MutableLiveData<Resource<WalletSecretResponse>>()
    /**
     * The cast hands out the same object typed read-only, so only this class can set its value.
     */
    val secretLiveData get() = _secretLiveData as LiveData<Resource<WalletSecretResponse>>

    /**
     * Starts as Invalid, so an empty amount field counts as invalid before the rider types
     * anything.
     */
    private val walletStateFlow = MutableStateFlow<AmountState>(AmountState.Invalid)
    val walletState = walletStateFlow.asStateFlow()

    /** The PIN check's result (whether the rider has a wallet PIN, and whether it is usable). */
    private val _topUpLiveData = MutableLiveData<Any>()
    val topUpLiveData get() = _topUpLiveData as LiveData<Any>

    private val _deeplinkLiveData = MutableLiveData<resource.Resource<Any>>()
    val deeplinkLiveData: LiveData<resource.Resource<Any>> get() = _deeplinkLiveData

    /**
     * No replay, so a link emitted while nothing collects is dropped, and emit suspends until
     * every current collector has taken it.
     */
    private val feeFlow = MutableSharedFlow<ExternalLink>()
    val feeState = feeFlow.asSharedFlow()

    private val progressStateFlow = MutableStateFlow(false)
    val progressState = progressStateFlow.asStateFlow()

    private val refreshFlow = MutableSharedFlow<Unit>()
    val refreshState = refreshFlow.asSharedFlow()

    private val termsFlow = MutableSharedFlow<String>()
    val termsState = termsFlow.asSharedFlow()

    /**
     * The default pairs with the initial date texts below: the last month, with no sort.
     */
    var historyFilterData = HistoryFilterData(WalletHistoryFilterDate.OneMonth, WalletHistoryFilterSort.All)
        private set

    /**
     * Midnight one month ago in the device zone, written as the same instant in UTC; in a UTC+7
     * zone the text shows 17:00 of the day before.
     */
    private var beginDateText: String? = DateTime.now().minusMonths(1).withTime(0, 0, 0, 0).withZone(DateTimeZone.UTC).toString()
    /**
     * The zone is switched to UTC before the time is set, so this is the end of today's UTC day,
     * not the local one.
     */
    private var endDateText: String? = formatEndOfDay(DateTime.now())

    private val historyFilterFlow = MutableSharedFlow<FetchTransactionHistoryUseCase.Param>()
    /**
     * onStart emits the current filter, so the first collector gets history without any
     * applyHistoryFilter call; transformLatest cancels the previous paging stream when a new
     * filter arrives, and cachedIn lets collectors share pages for the life of viewModelScope.
     */
    val historyPagingFlow = historyFilterFlow
            .onStart { emit(historyFilter) }
            .transformLatest { filter -> emitAll(requestWalletHistories(filter)) }
            .cachedIn(viewModelScope)

    fun applyHistoryFilter(historyFilterData: HistoryFilterData) {
        this.historyFilterData = HistoryFilterData(
                historyFilterData.date,
                historyFilterData.sort,
                historyFilterData.beginDate,
                historyFilterData.endDate
        )
        // A sort that is not a WalletHistoryFilterSort becomes null; a null beginDate or endDate
        // likewise sends a null bound.
        sortValue = (historyFilterData.sort as? WalletHistoryFilterSort)?.value
        beginDateText = historyFilterData.beginDate?.withZone(DateTimeZone.UTC)?.toString()
        endDateText = formatEndOfDay(historyFilterData.endDate)
        // emit suspends, so it runs in a coroutine; the Param is read only after all three fields
        // above are set.
        viewModelScope.launch { historyFilterFlow.emit(historyFilter) }
    }

    fun checkAmountLimit(sequence: CharSequence?, currency: Currency2) {
        viewModelScope.launch {
            // Order matters: blank gives Invalid, text that is not a number gives Invalid, above
            // max gives AboveMax, and below min gives Invalid.
            if (sequence.isNullOrBlank()) walletStateFlow.emit(AmountState.Invalid)
            else {
                val amount = sequence.toString().toDoubleOrNull() ?: run {
                    walletStateFlow.emit(AmountState.Invalid)
                    return@launch
                }
                // The elvis binds before the comparison, so a currency missing from the maps uses
                // 50 and 1. For KHR, 250000 gives AboveMax, 3000 gives Invalid and 200000 gives
                // Valid, because both bounds are inclusive.
                if (amount > maxAmounts[currency] ?: 50.0) walletStateFlow.emit(AmountState.AboveMax)
                else if (amount < minAmounts[currency] ?: 1.0) walletStateFlow.emit(AmountState.Invalid)
                else walletStateFlow.emit(AmountState.Valid)
            }
        }
    }

    fun loadBalance(isLoading: Boolean = true) {
        viewModelScope.launchSafely {
            val state = fetchWalletUseCase.executeSafely(FetchRegionWalletUseCase.Param(isLoading, TransactionUserModel.RIDER.str, tadaFusedLocationProviderClient))
            // A failed or non-success result, or data that is not a BalanceMeModel, leaves the
            // last balance in place.
            if (state !is resource.Resource.Success) return@launchSafely
            (state.data as? BalanceMeModel)?.let { _balanceLiveData.value = it }
        }
    }

    fun requestAbaPayTopUp(amountStr: String, currencyStr: String) {
        viewModelScope.launchSafely {
            // Whatever Resource the use case returns, failures included, is posted as is; the
            // amount and currency go in as text, unparsed.
            _deeplinkLiveData.value = getAbaPayTopUpDeeplinkUseCase.executeSafely(GetAbaPayTopUpDeeplinkParam(
                amount = amountStr,
                currency = currencyStr,
                firstName = preference.name2,
                phone = preference.phone2,
                email = preference.email2
            ))
        }
    }

    fun requestShinHanTopUpUri(amountStr: String) {
        viewModelScope.launchSafely {
            val state = getShinHanTopUpUriUseCase.executeSafely(WalletTopUpDeeplinkUseCase.Param(TransactionUserModel.RIDER.str, tadaFusedLocationProviderClient, amountStr))
            // On failure the screen gets a generic error message and no link is emitted.
            if (state !is resource.Resource.Success) errorResFlow.emit(R.string.error_something_went_wrong)
            if (state !is resource.Resource.Success) return@launchSafely
            val result = state.data
            // The link carries the app deeplink together with a market uri.
            feeFlow.emit(ExternalLink(result.deeplinkUri, result.marketUri))
        }
    }

    fun observeWallet() {
        // Fetched on the io scheduler and handled on the main thread; the subscription goes into
        // the base class's disposables.
        walletRepository.fetchWalletSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleSecretResponse)
                .addTo(getDisposables())
    }

    fun checkPinRegister() {
        walletRepository.checkPinRegister()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _topUpLiveData.value = it }
                .addTo(getDisposables())
    }

    private fun handleSecretResponse(state: Resource<WalletSecretResponse>?) {
        // The key and token are saved before secretLiveData changes, so observers find the
        // repository already holding them; a null state or missing data saves null.
        saveWalletPublicKey(state?.data?.publicKey)
        saveWalletToken(state?.data?.token)
        _secretLiveData.value = state
    }

    /** The secret fetch's results, whose data is the wallet secret (the repository hands them on untyped). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("handleFetchedSecret")
    private fun handleSecretResponse(state: Resource<Any>?) =
        handleSecretResponse(state as Resource<WalletSecretResponse>?)

    fun loadTermsUri(locale: String) {
        viewModelScope.launch {
            val outcome = getPolicyUriUseCase.execute(GetPolicyUriUseCase.Param(locale, PolicyType.WalletTerms))
            // A non-success outcome or a null url emits nothing, so termsState stays silent.
            termsFlow.emit((outcome as? BookingOutcome.Success)?.data?.url ?: return@launch)
        }
    }

    fun hideProgress() {
        progressStateFlow.value = false
    }

    fun showProgress() {
        progressStateFlow.value = true
    }

    fun refreshWallet() {
        viewModelScope.launch {
            // The refresh event is delivered first, because emit waits for collectors, and
            // progress is cleared only afterwards.
            refreshFlow.emit(Unit)
            progressStateFlow.value = false
        }
    }

    private fun saveWalletPublicKey(publicKey: String?) {
        // The public key is stored through setPinCode.
        walletRepository.setPinCode(publicKey)
    }

    fun saveWalletToken(token: String?) {
        // The token is stored through setTransferPin.
        walletRepository.setTransferPin(token)
    }

    /**
     * Both error and loading give one empty page, so the list clears instead of keeping the old
     * filter's rows.
     */
    private suspend fun requestWalletHistories(filter: FetchTransactionHistoryUseCase.Param) = when (val result = fetchWalletHistoriesUseCase.callSafely(filter)) {
        is Resource.SuccessState -> result.data
        is Resource.ErrorState -> flowOf(PagingData.empty())
        Resource.LoadingState -> flowOf(PagingData.empty())
    }

    // What WalletActivity, its top-up dialog and its history list call

    /** The balance history of the current filter, as WalletActivity's list shows it. */
    val items get() = historyPagingFlow

    /**
     * A StateFlow, so a screen that collects again, for instance after rotation, still sees
     * whether the dialog is open.
     */
    private val topUpDialogFlow = MutableStateFlow(false)
    val topUpDialogState = topUpDialogFlow.asStateFlow()

    private val openChannelFlow = MutableSharedFlow<Unit>()
    fun getOpenChannelFlow() = openChannelFlow.asSharedFlow()

    /** The top-up info button shows the top-up dialog; sourceScreen names the screen it came from. */
    fun onTopUpClicked(sourceScreen: String?) {
        topUpDialogFlow.value = true
    }

    /** The dialog's top-up button closes it and opens the channel picker. */
    fun retry() {
        // The dialog closes before the channel picker is asked to open.
        topUpDialogFlow.value = false
        viewModelScope.launch { openChannelFlow.emit(Unit) }
    }

    /** The dialog's cancel button only closes it. */
    fun dismiss() {
        topUpDialogFlow.value = false
    }

    /** The terms link loads the wallet terms in the device language; termsState carries the url. */
    fun onTermsClicked() {
        loadTermsUri(Locale.getDefault().language)
    }

    /** The count of running loads, which the wallet screen's progress follows. */
    fun getMessageResource(): LiveData<Int> = loadingCountLiveData

    /** A top-up link that could not be had, as the message the screen shows. */
    private val errorResFlow = MutableSharedFlow<Int>()
    /**
     * Only requestShinHanTopUpUri emits here.
     */
    fun getFlowErrorRes(): Flow<Int> = errorResFlow.asSharedFlow()

    /** The typed top-up amount once it is above the currency's limit. */
    fun getFlowError(): Flow<AmountState> = walletState.filter { it == AmountState.AboveMax }

    /** The wallet secret while it loads, so the screen shows its progress. */
    fun getLoadingState(): LiveData<Resource<WalletSecretResponse>> = secretLiveData

    /** The wallet secret once it has loaded or failed: the PIN screen can open. */
    fun getPinStatusResult(): LiveData<Resource<WalletSecretResponse>> =
        MediatorLiveData<Resource<WalletSecretResponse>>().apply {
            // Each call builds a new MediatorLiveData; it passes success and error states on and
            // skips null and loading.
            addSource(secretLiveData) { if (it != null && it != Resource.LoadingState) value = it }
        }

    /** Reloads the balance; WalletActivity refreshes its list itself on every resume. */
    fun loadData() {
        // Uses the default isLoading of true.
        loadBalance()
    }

    // Last millisecond of the given day in UTC, as text
    private fun formatEndOfDay(time: DateTime?): String? =
            if (time == null) null else time.withZone(DateTimeZone.UTC)?.withTime(23, 59, 59, 999).toString()

    /**
     * These maps belong to the class, so every instance shares them; a currency missing from them
     * falls back to the limits written in checkAmountLimit.
     */
    companion object {
        // Upper top-up limit per currency
        val maxAmounts = hashMapOf(Currency2.KHR to 200000.0, Currency2.USD to 50.0)

        // Lower top-up limit per currency
        val minAmounts = hashMapOf(Currency2.KHR to 4000.0, Currency2.USD to 1.0)
    }
}
