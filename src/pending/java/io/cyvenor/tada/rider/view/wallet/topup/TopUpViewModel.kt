package io.cyvenor.tada.rider.view.wallet.topup

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.type.WalletTopUpChannel
import io.cyvenor.tada.rider.data.legacy.app.type.toBankCode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import app.resource2.Resource
import wallet.FetchBankInfoUseCase
import wallet.FetchTopUpPromotionsUseCase

class TopUpViewModel(
    private val fetchTopUpPromotionsUseCase: FetchTopUpPromotionsUseCase,
    private val checkTopUpMaintenanceUseCase: FetchBankInfoUseCase,
) : BaseViewModel() {

    // ===== uiState: промо пополнения =====
    val uiState: StateFlow<Resource> = flow {
        // Runs once, on the first collector, because stateIn shares it Lazily; collectors see
        // LoadingState until the result arrives.
        startLoading2()
        val result = fetchTopUpPromotionsUseCase.executeSafely(Unit)
        emit(result)
        endLoading2()
    }.stateIn(viewModelScope, SharingStarted.Lazily, Resource.LoadingState)

    // ===== события UI =====
    private val uiEvents = MutableSharedFlow<TopUpUiEvent>()
    /**
     * With no replay, an event emitted while nothing collects is dropped, so collect before
     * calling startTopUp.
     */
    fun observeUiEvents(): SharedFlow<TopUpUiEvent> = uiEvents.asSharedFlow()

    fun startTopUp(channel: WalletTopUpChannel) {
        requestTopUp(channel)
    }

    private fun requestTopUp(channel: WalletTopUpChannel) {
        launchSafely(viewModelScope) {
            val code = channel.toBankCode()

            when (val result = checkTopUpMaintenanceUseCase.executeSafely(FetchBankInfoUseCase.BankCodeParam(code))) {
                // A LoadingState result emits no event, so that request gets no answer.
                Resource.LoadingState -> { /* ничего не отправляем */ }

                is Resource.SuccessState -> {
                    // server is allow topup
                    uiEvents.emit(TopUpUiEvent.AllowTopUp(channel))
                }

                is Resource.ErrorState -> {
                    // A null error model or message gives an empty popup text.
                    uiEvents.emit(TopUpUiEvent.Maintenance(result.errorModel?.message.orEmpty()))
                }
            }
        }
    }
}
