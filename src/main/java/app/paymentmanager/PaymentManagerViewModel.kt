/*
 * Drives the payment manager screen as an MVI view model: every UI event goes through
 * handleAction, which updates state, runs a use case in a coroutine, or sends a one-off effect.
 * OnInit stores the destination, and only FromSetting loads a list, which is sorted and turned
 * into item models with tooltip and detail flags. Opening an item records the tooltip as shown,
 * hides it on all items, then sends a detail dialog effect. AddCard fetches card menu options, and
 * DeletePayment runs its use case and then refreshes.
 */
package app.paymentmanager

import app.inject.sortPaymentMethods
import app.location4.FusedLocationProviderClient2
import app.paymentmanager.PaymentManagerMviViewModel
import app.mvi.UiEvent
import app.pay.usecase.CardMenuUseCase
import app.pay.usecase.DeletePaymentMethod
import app.pay.usecase.PaymentMethodListUseCase2
import resource.Resource
import resource.data2
import app.usecase2.PmTooltipUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.navigator.api.core.PaymentManagerDestination
import javax.inject.Inject
import payment.ui.isSupportedMethod
import app.paymentmanager.PaymentManagerState.PaymentItemUiModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import payment3.PaymentMethod2

@HiltViewModel
class PaymentManagerViewModel @Inject constructor(
    private val getPaymentMethodUseCaseForSetting: PaymentMethodListUseCase2,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val getCardMenuListUseCase: CardMenuUseCase,
    private val deletePaymentMethodUseCase: DeletePaymentMethod,
    private val changeDefaultPmTooltipUseCase: PmTooltipUseCase,
) : PaymentManagerMviViewModel<PaymentManagerEvent, PaymentManagerState>(
    PaymentManagerEvent::class
) {

    override fun onInterceptedAction(action: UiEvent) {
        // The cast throws if any UiEvent other than a PaymentManagerEvent arrives.
        handleAction(action as PaymentManagerEvent)
    }

    override fun createInitialState(): PaymentManagerState {
        // FromSetting is the default, so an OnRefresh that comes before OnInit still loads the
        // settings list.
        return PaymentManagerState(
            false,
            destinationParam = PaymentManagerDestination.Param.FromSetting,
            paymentItemUiModels = emptyList(),
            cardMenuList = emptyList()
        )
    }

    override fun handleAction(action: PaymentManagerEvent) {
        when (action) {
            is PaymentManagerEvent.OnInit -> {
                // The destination is stored first so that OnRefresh and the detail dialog can
                // reuse it later.
                updateState {
                    copy(
                        destinationParam = action.destinationParam
                    )
                }
                handleDestinationParam(action.destinationParam)
            }

            is PaymentManagerEvent.OnRefresh -> {
                // Reloads through the stored destination. For FromMap or FromPaymentError this
                // loads nothing.
                handleDestinationParam(state.value.destinationParam)
            }

            is PaymentManagerEvent.ItemAction -> {
                when (action) {
                    is PaymentManagerEvent.ItemAction.AddCard -> {
                        loadCardMenuList()
                    }

                    is PaymentManagerEvent.ItemAction.PaymentItem -> {
                        // PaymentItem and TrailingIcon take the same path and open the detail
                        // dialog.
                        handleDeletePaymentMethod(action.paymentItemUiModel)
                    }

                    is PaymentManagerEvent.ItemAction.TrailingIcon -> {
                        handleDeletePaymentMethod(action.paymentItemUiModel)
                    }

                    is PaymentManagerEvent.ItemAction.DeletePayment -> {
                        changeDefaultPaymentMethod(action.pm, action.isDefaultPaymentChecked)
                    }

                    is PaymentManagerEvent.ItemAction.Back -> {
                        sendEffect { PaymentManagerEffect.Finish }
                    }
                }
            }
        }
    }

    private fun handleDestinationParam(destinationParam: PaymentManagerDestination.Param) {
        when (destinationParam) {
            is PaymentManagerDestination.Param.FromMap -> {
                // No payment methods are loaded for this destination.
            }

            is PaymentManagerDestination.Param.FromSetting -> {
                loadSettingPaymentMethods(destinationParam)
            }

            is PaymentManagerDestination.Param.FromPaymentError -> {
                // No payment methods are loaded for this destination.
            }
        }
    }

    /**
     * On a result that is not a success, this returns and the previous list stays in state. On
     * success, the whole item list is replaced and cardMenuList is left as it was.
     */
    private fun loadSettingPaymentMethods(destinationParam: PaymentManagerDestination.Param.FromSetting) =
        launchWithLoading {
            val paymentMethodListResult =
                getPaymentMethodUseCaseForSetting(PaymentMethodListUseCase2.FusedLocationParam(fusedLocationProviderClient))
            if (paymentMethodListResult !is Resource.SuccessState) {
                return@launchWithLoading
            }

            val paymentMethodList = paymentMethodListResult.data2
            // A null tooltip text becomes an empty string.
            val tooltipText = paymentMethodList.tooltipText.orEmpty()
            val checkTooltipResult = changeDefaultPmTooltipUseCase(PmTooltipUseCase.Param())
            // Only the default method can show the tooltip, and only while shownInSetting is
            // false. For example, with three methods where the second is default and
            // shownInSetting is false, only the second is visible. Once it is true, none are.
            val paymentItemUiModels =
                sortPaymentMethods(paymentMethodList.paymentMethodTypeList).map { pm ->
                val isDefault = pm.isDefault()
                    PaymentItemUiModel(
                        title = pm.mainText().orEmpty(),
                        pm = pm,
                        isTooltipVisible = isDefault && !checkTooltipResult.shownInSetting,
                        tooltipText = tooltipText,
                        isDetailAvailable = isSupportedMethod(pm.paymentMethod)
                    )
                }

            updateState {
                copy(
                    destinationParam = destinationParam,
                    paymentItemUiModels = paymentItemUiModels
                )
            }
        }

    /**
     * Stores the menu in state before sending it in the effect, so the state already holds the
     * list when the effect is sent.
     */
    private fun loadCardMenuList() {
        launchSafely {
            val cardMenuResult =
                getCardMenuListUseCase(CardMenuUseCase.Param(fusedLocationProviderClient))
            if (cardMenuResult !is Resource.SuccessState) return@launchSafely

            val cardMenuer = cardMenuResult.data2
            val cardMenuList = cardMenuer.cardMenuList

            updateState {
                copy(
                    cardMenuList = cardMenuList
                )
            }
            sendEffect {
                PaymentManagerEffect.ShowAddCardOptions(cardMenuList)
            }
        }
    }

    /**
     * Any result other than a success skips the refresh. A success reloads through OnRefresh.
     */
    private fun changeDefaultPaymentMethod(pm: PaymentMethodType, isDefault: Boolean) =
        launchWithLoading {
            val changeDefaultPaymentResult =
                deletePaymentMethodUseCase(DeletePaymentMethod.DeletePaymentParam(pm, isDefault))

            if (changeDefaultPaymentResult !is Resource.SuccessState) return@launchWithLoading
            handleAction(PaymentManagerEvent.OnRefresh)
        }

    private fun handleDeletePaymentMethod(item: PaymentItemUiModel) {
        // Unsupported methods do nothing: no effect is sent and the tooltip status stays
        // unchanged.
        if (!isSupportedMethod(item.pm.paymentMethod)) return

        launchSafely {
            val checkTooltipResult = changeDefaultPmTooltipUseCase(PmTooltipUseCase.Param())
            // The first detail opening writes shownInSetting as true and clears the tooltip on
            // every current item. state.value is read after the use-case calls, so the update uses
            // the latest list.
            if (!checkTooltipResult.shownInSetting) {
                changeDefaultPmTooltipUseCase(PmTooltipUseCase.Param(shownInSetting = true))
                val updatedPaymentItems =
                    state.value.paymentItemUiModels.map { it.copy(isTooltipVisible = false) }
                updateState { copy(paymentItemUiModels = updatedPaymentItems) }
            }
            val detailPayment =
                ToPaymentMethodDetailDialog(state.value.destinationParam, item)
            sendEffect { detailPayment }
        }
    }

    // The state, the action sink and the effects under the payment screen's names.
    val uiState get() = state
    val uiAction get() = actions
    val effect get() = effectFlow

    // Launches on viewModelScope, as the calls above use it.
    private fun launchSafely(block: suspend CoroutineScope.() -> Unit) = launchSafely(viewModelScope, block)
}

// The screen's base with its effect type, under the two-argument name the view model uses.
typealias PaymentManagerMviViewModel<E, S> = app.mvi.BaseMviViewModel<E, S, PaymentManagerEffect>

// The list and method helpers in the call form used above.
private fun sortPaymentMethods(list: List<PaymentMethodType>): List<PaymentMethodType> = list.sortPaymentMethods()

private fun PaymentMethodType.isDefault(): Boolean = isDefault

private fun PaymentMethodType.mainText(): String? = mainText

private fun isSupportedMethod(method: PaymentMethod2): Boolean = method.isSupportedMethod()
