/*
 * Backs a card-adding screen: it checks a card number's type, fetches a gateway description for
 * the form, and registers a card from a setup intent id and its first digits. Results leave
 * through three separate channels. The card-type check goes to a LiveData. Description, loading
 * and added flags go into one immutable form state held in a StateFlow. Failure messages from
 * adding a card go to a SharedFlow. Each request runs in its own coroutine on viewModelScope, so
 * responses can arrive in any order.
 */
package io.cyvenor.tada.rider.view.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import form.CardAddFormState
import io.cyvenor.tada.rider.data.legacy.app.response.CheckCardResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.location4.FusedLocationProviderClient2
import app.analytics.AnalyticsTracker
import io.cyvenor.tada.rider.model.region.CardGateway
import resource.Resource
import app.pay.usecase.SetupCardUseCase
import app.pay.usecase.CheckCardTypeParameters
import app.pay.usecase.CheckCardTypeUseCase
import app.pay.usecase.GetCardGatewayName
import app.pay.usecase.SetupIntentIdUseCase
import util.LogUtil

class CardAddViewModel(
    private val addCreditCardUseCase: SetupCardUseCase,
    private val checkCardTypeUseCase: CheckCardTypeUseCase,
    private val getSetupIntentIdUseCase: SetupIntentIdUseCase,
    private val getAddCardDescUseCase: GetCardGatewayName,
    private val logger: AnalyticsTracker,
    private val fusedLocationProviderClient: FusedLocationProviderClient2
) : BaseViewModel() {
    /**
     * Only checkCardType writes this, and getAddCardResultLiveData exposes it read-only.
     */
    private val _addCardResult = MutableLiveData<Resource<Any>>()

    /**
     * Every change goes through update with copy, which applies atomically and keeps the fields
     * set by other calls.
     */
    private val _formState = MutableStateFlow(CardAddFormState())
    val formStateFlow = _formState.asStateFlow()

    /**
     * A SharedFlow with no replay, so an error emitted while nothing is collecting is lost rather
     * than delivered later.
     */
    private val _errorEventFlow = MutableSharedFlow<String?>()
    val errorFlow: SharedFlow<String?> = _errorEventFlow.asSharedFlow()

    private val _setupEventFlow = MutableSharedFlow<Unit>()
    val setupEventFlow: SharedFlow<Unit> = _setupEventFlow.asSharedFlow()

    fun checkCardType(cardNumber: String) {
        viewModelScope.launchSafely {
            // The brand is always sent as "unionpay", whatever number is passed.
            val checkCardTypeResult = checkCardTypeUseCase.executeSafely(
                CheckCardTypeParameters(
                    cardNumber = cardNumber,
                    brand = "unionpay"
                )
            )

            if (checkCardTypeResult is Resource.Success) {
                val body = checkCardTypeResult.data as CheckCardResponse
                LogUtil.log("$body")
            }

            // Every result is posted, failures included, so observers must check the Resource type
            // themselves.
            _addCardResult.value = checkCardTypeResult
        }
    }

    fun getAddCardResultLiveData(): LiveData<Resource<Any>> {
        return _addCardResult
    }

    fun addCardDesc(cardGateway: CardGateway) {
        viewModelScope.launchSafely {
            val cardDescResult = getAddCardDescUseCase.executeSafely(
                GetCardGatewayName.Param(
                    cardGateway,
                    fusedLocationProviderClient
                )
            )

            // Any non-success result leaves cardDesc unchanged and reports nothing to the screen.
            if (cardDescResult is Resource.Success) {
                _formState.update {
                    it.copy(
                        cardDesc = cardDescResult.data
                    )
                }
            }
        }
    }

    /**
     * Nothing in this class sets isLoading back to false.
     */
    fun showLoading() {
        _formState.update {
            it.copy(
                isLoading = true
            )
        }
    }

    fun onCardAdded() {
        _formState.update {
            it.copy(
                isCardAdded = true
            )
        }
    }

    /**
     * A success records true to analytics and sets isCardAdded. A DataResultError records false
     * and emits the error message.
     */
    fun addCreditCard(setupIntentId: String, firstDigits: String) {
        viewModelScope.launchSafely {
            when (
                val result = addCreditCardUseCase.executeSafely(
                    SetupCardUseCase.Param(
                        setupIntentId = setupIntentId,
                        firstDigits = firstDigits
                    )
                )
            ) {
                is Resource.Success -> {
                    // Analytics records the outcome before isCardAdded flips.
                    logger.trackPaymentInfoAdded(true)
                    onCardAdded()
                }
                is Resource.DataResultError -> {
                    logger.trackPaymentInfoAdded(false)
                    val errorResponseModel = result.data
                    // If the error carries no data or message, collectors receive null.
                    _errorEventFlow.emit(errorResponseModel?.message)
                }
                // Loading does nothing here, so no state changes for it.
                Resource.Loading -> {
                }
            }
        }
    }
}
