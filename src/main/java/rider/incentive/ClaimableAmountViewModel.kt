/*
 * Loads a claimable amount and publishes it to the UI as a state flow. requestClaimableAmount runs
 * the agreement use case first and fetches the amount only after that succeeds. It then picks the
 * USD price entry and emits one combined UI model. Observers read getClaimableAmountState, and any
 * early exit leaves the last emitted value in place.
 */
package rider.incentive

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.zalnobex.ClutchConnectionSyncUseCase
import app.zalnobex.GetClaimableAmountUseCase
import app.locale.Currency2
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.GetClaimableAmountResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ClaimableAmountViewModel(
    private val incentiveAgreeMvlIncentiveUseCase: ClutchConnectionSyncUseCase,
    private val getClaimableAmountUseCase: GetClaimableAmountUseCase
) : BaseViewModel() {

    /**
     * Starts at the all-default model, so collectors see zero values until a full load succeeds.
     */
    private val claimableAmountFlow = MutableStateFlow(EMPTY_AMOUNT)

    fun requestClaimableAmount() {
        launchSafely(viewModelScope) {
            val agreeResponse = incentiveAgreeMvlIncentiveUseCase.executeSafely(Unit)
            if (agreeResponse !is Resource.SuccessState) return@launchSafely
            // A null data value passes this check; only an explicit false stops the load.
            if (agreeResponse.data == false) return@launchSafely

            val claimableAmountResponse = getClaimableAmountUseCase.executeSafely(Unit)
            if (claimableAmountResponse !is Resource.SuccessState) return@launchSafely
            val claimableAmount = claimableAmountResponse.data as GetClaimableAmountResponse
            // If there is no USD price entry, nothing is emitted and the previous state stays.
            val mvlPrice = claimableAmount.mvlPrices
                .find { it.currency == Currency2.USD.code() }
                ?: return@launchSafely

            ClaimableAmountUiModel(
                amount = claimableAmount.claimableAmount,
                price = mvlPrice.price,
                currency = Currency2.fromCode(mvlPrice.currency) ?: Currency2.USD
            ).also {
                claimableAmountFlow.emit(it)
            }
        }
    }

    fun getClaimableAmountState(): StateFlow<ClaimableAmountUiModel> =
        claimableAmountFlow.asStateFlow()

    companion object {
        private val EMPTY_AMOUNT = ClaimableAmountUiModel()
    }
}
