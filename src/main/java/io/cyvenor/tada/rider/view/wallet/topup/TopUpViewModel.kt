/*
 * Loads top-up promotions into a state flow and checks, for each chosen channel, whether top-up is
 * allowed right now. uiState runs its loader once, wrapped in startLoading/endLoading; startTopUp
 * maps the channel to a bank code, fetches bank info and turns the result into an AllowTopUp or
 * Maintenance event. Events go through a shared flow with no replay, so only collectors subscribed
 * when an event is emitted receive it.
 */
package io.cyvenor.tada.rider.view.wallet.topup

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.type.WalletTopUpChannel
import io.cyvenor.tada.rider.data.legacy.app.type.toBankCode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import io.cyvenor.tada.rider.data.legacy.app.response.TopUpPromotionResponse
import resource.Resource
import wallet.FetchBankInfoUseCase
import wallet.FetchTopUpPromotionsUseCase

class TopUpViewModel(
    private val fetchTopUpPromotionsUseCase: FetchTopUpPromotionsUseCase,
    private val checkTopUpMaintenanceUseCase: FetchBankInfoUseCase,
) : BaseViewModel() {

    // ===== uiState: промо пополнения =====
    val uiState: StateFlow<Resource<List<TopUpPromotionResponse>>> = flow {
        // Runs once, on the first collector, because stateIn shares it Lazily; collectors see
        // Loading until the result arrives.
        startLoading()
        val result = fetchTopUpPromotionsUseCase.executeSafely(Unit)
        // This single value replaces the initial Loading and stays; the promotions are never
        // reloaded.
        emit(result)
        endLoading()
    }.stateIn(viewModelScope, SharingStarted.Lazily, Resource.Loading)

    // ===== события UI =====
    private val uiEvents = MutableSharedFlow<TopUpUiEvent>()
    /**
     * Read-only view, so screens can collect events but cannot emit them.
     */
    fun observeUiEvents(): SharedFlow<TopUpUiEvent> = uiEvents.asSharedFlow()

    fun startTopUp(channel: WalletTopUpChannel) {
        requestTopUp(channel)
    }

    private fun requestTopUp(channel: WalletTopUpChannel) {
        // Runs in viewModelScope, so a pending check is cancelled when the view model is cleared.
        viewModelScope.launchSafely {
            val code = channel.toBankCode()

            when (val result = checkTopUpMaintenanceUseCase.executeSafely(FetchBankInfoUseCase.Param(code))) {
                // A Loading result emits no event, so that request gets no answer.
                Resource.Loading -> { /* ничего не отправляем */ }

                is Resource.Success -> {
                    // server is allow topup
                    uiEvents.emit(TopUpUiEvent.AllowTopUp(channel))
                }

                is Resource.Error -> {
                    // A missing error or message becomes an empty string, so the pop-up text is
                    // never null.
                    uiEvents.emit(TopUpUiEvent.Maintenance(result.error?.message.orEmpty()))
                }
            }
        }
    }
}
