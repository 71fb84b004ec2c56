/*
 * Publishes a claimable MVL token amount and its USD price, but only after the incentive-agreement
 * call succeeds with true. The claimable-amount call runs only after that first call. The
 * StateFlow starts at a default AmountState and is replaced only when both calls succeed and a USD
 * price exists. Any other outcome leaves the last value in place without signalling an error.
 */
package io.cyvenor.tada.rider.view.clutch.event

import amount.AmountState
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import currency.Currency
import app.zalnobex.GetClaimableAmountUseCase
import incentive.IncentiveAgreeMvlIncentiveUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import resource.Resource

class MvlIncentiveReformViewModel(
    private val incentiveAgreeMvlIncentiveUseCase: IncentiveAgreeMvlIncentiveUseCase,
    private val getClaimableAmountUseCase: GetClaimableAmountUseCase
) : BaseViewModel() {

    /**
     * Starting from DEFAULT_STATE means collectors receive a value at once, before any load
     * finishes.
     */
    private val amountState = MutableStateFlow(DEFAULT_STATE)

    fun loadClaimableAmount() {
        launch(viewModelScope) {
            when (val result = incentiveAgreeMvlIncentiveUseCase.execute(Unit)) {
                is Resource.Success -> {
                    // Comparing with true also treats a null result as a refusal.
                    if (result.data == true) {
                        when (val claimableAmountResult =
                            getClaimableAmountUseCase.execute(Unit)) {
                            is Resource.Success -> {
                                val data = claimableAmountResult.data
                                // Only the first entry whose currency equals the USD code is used.
                                // With no such entry, the coroutine returns and the state stays
                                // unchanged.
                                val price = data.mvlPrices.firstOrNull { it.currency == Currency.USD.code } ?: return@launch
                                // If fromCode finds no match for the code, USD is used.
                                val currency = Currency.fromCode(price.currency) ?: Currency.USD
                                // A MutableStateFlow keeps only the latest value, and emitting a
                                // value equal to the current one does not notify collectors again.
                                amountState.emit(AmountState(
                                    mvlToken = data.claimableAmount,
                                    amount = price.price,
                                    currency = currency
                                ))
                            }
                            else -> {
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    fun getAmountStateFlow(): StateFlow<AmountState> = amountState.asStateFlow()

    companion object {
        private val DEFAULT_STATE = AmountState()
    }
}
