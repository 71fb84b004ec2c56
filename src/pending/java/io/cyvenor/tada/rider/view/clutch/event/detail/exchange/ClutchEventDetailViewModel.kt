/*
 * Looks up the MVP event in the event list, publishes its detail page URL and remembers its id.
 * Separately, it loads claim info only after an agreement check succeeds. Two state flows hold the
 * latest URL and claim info, and a shared flow carries one-off event id requests.
 * emitSelectedEventId sends nothing until an id has been stored, either through setSelectedEventId
 * or by fetchMvpEventDetails finding an MVP event.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.exchange

import androidx.lifecycle.viewModelScope
import currency.Currency
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nk.AgreeMvlIncentiveUseCase
import app.zalnobex.GetClaimableAmountUseCase
import app.zalnobex.GetClutchEventListUseCase
import resource.Resource
import rider.incentive.TadaEventType as ClutchEventAlias
import io.cyvenor.tada.rider.view.clutch.event.from
import io.cyvenor.tada.rider.view.clutch.event.value
import rn.ClaimInfo

class ClutchEventDetailViewModel(
    private val agreeMvlIncentiveUseCase: AgreeMvlIncentiveUseCase,
    private val getClaimableAmountUseCase: GetClaimableAmountUseCase,
    private val getClutchEventListUseCase: GetClutchEventListUseCase
) : BaseViewModel() {
    /**
     * Starts as an empty string. Observers see it until a non-null detail page URL arrives.
     */
    private val mutableDetailPageUrl = MutableStateFlow("")
    val detailPageUrl: StateFlow<String> = mutableDetailPageUrl.asStateFlow()

    private var selectedEventId: String? = null

    private val mutableClaimInfo = MutableStateFlow(EMPTY_CLAIM_INFO)
    val claimInfo: StateFlow<ClaimInfo>
        get() = mutableClaimInfo.asStateFlow()

    /**
     * Has no replay or buffer, so an id emitted while nothing is collecting is dropped.
     */
    private val eventIdRequests = MutableSharedFlow<String>()
    val eventIdRequestsFlow: SharedFlow<String> = eventIdRequests.asSharedFlow()

    private fun emitEventId(eventId: String) {
        viewModelScope.launch {
            eventIdRequests.emit(eventId)
        }
    }

    fun emitSelectedEventId() {
        // Does nothing while no id is selected.
        selectedEventId?.let(::emitEventId)
    }

    fun setSelectedEventId(eventId: String?) {
        selectedEventId = eventId
    }

    fun fetchMvpEventDetails() {
        launchSafe(viewModelScope) {
            val result = getClutchEventListUseCase.execute(Unit)
            // On any non-success result, both the URL and the selected id keep their earlier
            // values.
            if (result !is Resource.Success) return@launchSafe
            val event = result.data.firstOrNull {
                it.alias == ClutchEventAlias.MVP.value
            }
            val detailPageUrl = event?.detailPageUrl
            // Stores null when no MVP event exists, which clears an earlier selection, while the
            // URL flow keeps its last value.
            setSelectedEventId(event?.id)

            if (detailPageUrl != null) {
                mutableDetailPageUrl.emit(detailPageUrl)
            }
        }
    }

    fun loadClaimableAmount() {
        launchSafe(viewModelScope) {
            val agreeResult = agreeMvlIncentiveUseCase.execute(Unit)
            if (agreeResult !is Resource.Success || !agreeResult.data) return@launchSafe // agree 안되어있으면 claimable 호출 X

            val claimResult = getClaimableAmountUseCase.execute(Unit)
            if (claimResult !is Resource.Success) return@launchSafe
            val info = claimResult.data
            // Uses the first price whose currency equals the USD code. With no such price, claim
            // info stays as it was.
            val value = info.mvlPrices.find { it.currency == Currency.USD.code } ?: return@launchSafe
            mutableClaimInfo.emit(
                ClaimInfo(
                    claimAmount = info.claimableAmount,
                    claimAmountPrice = value.price,
                    claimAmountPriceCurrency = Currency.convert(value.currency)
                )
            )
        }
    }

    companion object {
        /**
         * Default ClaimInfo, exposed until a successful load replaces it.
         */
        private val EMPTY_CLAIM_INFO = ClaimInfo()
    }
}
