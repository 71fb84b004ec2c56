/*
 * Loads top-up promotions into a state flow as soon as the view model is built, and checks a
 * selected top-up channel's bank info. The check ends in a one-shot event that either allows the
 * top-up or carries a maintenance message.
 */
package io.cyvenor.tada.rider.view.wallet.topup

import androidx.lifecycle.viewModelScope

import wallet.FetchBankInfoUseCase
import wallet.FetchTopUpPromotionsUseCase

import app.base2.BaseViewModel

import io.cyvenor.tada.rider.model.type.WalletTopUpChannel
import io.cyvenor.tada.rider.data.legacy.app.type.toBankCode

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

import resource.Resource

class WalletChannelViewModel(
    private val fetchTopUpPromotionsUseCase: FetchTopUpPromotionsUseCase,
    private val checkTopUpMaintenanceUseCase: FetchBankInfoUseCase
) : BaseViewModel() {

    /**
     * Loading is shown while promotions are fetched. Because sharing is Eager, this
     * starts when the ViewModel is created, and the state reads Loading until the first emit.
     */
    val topUpPromotions = flow {
        startLoading()
        emit(
            fetchTopUpPromotionsUseCase.executeSafely(Unit)
        )

        // endLoading runs only after emit returns, so loading stays on until the promotion result
        // has been passed downstream.
        endLoading()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Resource.Loading)

    private val mutableEvents = MutableSharedFlow<TopUpUiEvent>()
    /**
     * The shared flow has no replay, so an event emitted while nothing collects is lost.
     */
    val events get() = mutableEvents.asSharedFlow()

    fun selectChannel(channel: WalletTopUpChannel) {
        submitChannel(channel)
    }

    private fun submitChannel(channel: WalletTopUpChannel) {
        viewModelScope.launchSafely {
            val result =
                checkTopUpMaintenanceUseCase.executeSafely(FetchBankInfoUseCase.Param(channel.toBankCode()))

            // A Loading result emits no event, so the screen gets nothing from this selection.
            if (result != Resource.Loading) {
                val event = when (result) {
                    is Resource.Success -> TopUpUiEvent.AllowTopUp(channel)
                    is Resource.DataResultError -> TopUpUiEvent.Maintenance(result.data?.message ?: "")
                    else -> throw NoWhenBranchMatchedException()
                }

                mutableEvents.emit(event)
            }
        }
    }
}
