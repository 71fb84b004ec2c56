package io.cyvenor.tada.rider.view.wallet.topup

import androidx.lifecycle.viewModelScope

import cl.CheckTopUpMaintenanceUseCase
import cl.FetchTopUpPromotionsUseCase

import di.BaseViewModel

import io.cyvenor.tada.rider.model.type.WalletTopUpChannel
import io.cyvenor.tada.rider.model.type.toBankCode

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

import resource.Resource

class WalletChannelViewModel(
    private val fetchTopUpPromotionsUseCase: FetchTopUpPromotionsUseCase,
    private val checkTopUpMaintenanceUseCase: CheckTopUpMaintenanceUseCase
) : BaseViewModel() {

    /**
     * The maintenance check runs before promotions are fetched. Because sharing is Eager, this
     * starts when the ViewModel is created, and the state reads Loading until the first emit.
     */
    val topUpPromotions = flow {
        checkMaintenance()
        emit(
            fetchTopUpPromotionsUseCase.execute(Unit)
        )

        refreshPromotions()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Resource.Loading)

    /**
     * With no replay, events emitted while nothing collects are lost.
     */
    private val mutableEvents = MutableSharedFlow<WalletChannelEvent>()
    val events get() = mutableEvents.asSharedFlow()

    fun selectChannel(channel: WalletTopUpChannel) {
        submitChannel(channel)
    }

    private fun submitChannel(channel: WalletTopUpChannel) {
        launch(viewModelScope) {
            val result =
                checkTopUpMaintenanceUseCase.execute(CheckTopUpMaintenanceUseCase.Params(channel.toBankCode()))

            // A Loading result emits no event.
            if (result != Resource.Loading) {
                val event = when (result) {
                    is Resource.Success -> WalletChannelEvent.Selected(channel)
                    is Resource.DataResultError -> WalletChannelEvent.Failure(result.data?.message ?: "")
                    else -> throw NoWhenBranchMatchedException()
                }

                mutableEvents.emit(event)
            }
        }
    }
}
