/*
 * Drives the add-card screen by confirming a card setup intent, checking a card number's type and
 * loading a gateway description. Each operation runs as its own coroutine in viewModelScope
 * through launchSafely. Results leave through a StateFlow of UiState, a LiveData of card-check
 * results, and separate shared flows for fraud and other error messages. UiState changes go
 * through update, which applies each copy atomically, so a change from one coroutine does not
 * overwrite a field set by another.
 */
package app.addcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.location4.FusedLocationProviderClient2
import app.logging.Logger
import app.pay.usecase.CheckCardTypeParameters
import app.pay.usecase.CheckCardTypeUseCase
import app.pay.usecase.GetCardGatewayName
import app.pay.usecase.SetupCardUseCase
import app.pay.usecase.SetupIntentIdUseCase
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.CheckCardResponse
import io.cyvenor.tada.rider.model.region.CardGateway
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AddCardViewModel(
    private val addCreditCardUseCase: SetupCardUseCase,
    private val checkCardTypeUseCase: CheckCardTypeUseCase,
    private val getSetupIntentIdUseCase: SetupIntentIdUseCase,
    private val getAddCardDescUseCase: GetCardGatewayName,
    private val logger: AnalyticsTracker,
    private val fusedLocationProviderClient: FusedLocationProviderClient2
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Keeps the latest card-check result, so an observer that subscribes later still receives it;
     * it is exposed read-only through getCheckCardResult.
     */
    private val _checkCardResult = MutableLiveData<Resource<Any>>()

    /**
     * Has no replay or buffer, so a message emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val _errorMessagesFlow = MutableSharedFlow<String?>()
    val errorMessagesFlow = _errorMessagesFlow.asSharedFlow()

    private val _fraudMessagesFlow = MutableSharedFlow<String?>()
    val fraudMessagesFlow = _fraudMessagesFlow.asSharedFlow()

    private val _gatewayEvents = MutableSharedFlow<SetupIntentParams>()
    val gatewayEvents = _gatewayEvents.asSharedFlow()

    /**
     * Success records a positive analytics event and sets isRegistrationCompleted. An error
     * records a negative event and sends the message to one of the two message flows.
     */
    fun confirmSetupIntent(setupIntentId: String, firstDigits: String) {
        viewModelScope.launchSafely {
            when (val result = addCreditCardUseCase
                .executeSafely(SetupCardUseCase.Param(setupIntentId = setupIntentId, firstDigits = firstDigits))
            ) {
                is Resource.Success -> {
                    logger.trackPaymentInfoAdded(true)
                    markRegistrationCompleted()
                }
                is Resource.Error -> {
                    logger.trackPaymentInfoAdded(false)
                    with(result.error) {
                        // Only the code "marked_fraud_card" goes to fraudMessagesFlow. Any other
                        // code, or a null error, goes to errorMessagesFlow, with a message that
                        // may be null.
                        if (this?.code == "marked_fraud_card") {
                            _fraudMessagesFlow.emit(this?.message)
                        } else {
                            _errorMessagesFlow.emit(this?.message)
                        }
                    }
                }
                Resource.Loading -> {
                    // nothing to do while loading
                }
            }
        }
    }

    fun checkCardNumber(cardNumber: String) {
        viewModelScope.launchSafely {
            // The type check always passes "unionpay" together with the card number.
            val result = checkCardTypeUseCase
                .executeSafely(CheckCardTypeParameters(cardNumber, "unionpay"))

            if (result is Resource.Success) {
                Logger.log((result.data as CheckCardResponse).toString())
            }

            // Both success and error results are published here, so observers also see failed
            // checks.
            _checkCardResult.value = result
        }
    }

    fun getCheckCardResult(): LiveData<Resource<Any>> {
        return _checkCardResult
    }

    fun selectGateway(cardGateway: CardGateway) {
        viewModelScope.launchSafely {
            val getAddCardDescParam = GetCardGatewayName.Param(
                cardGateway, fusedLocationProviderClient
            )
            val getAddCardDescResult = getAddCardDescUseCase.executeSafely(getAddCardDescParam)
            // Any result other than success leaves the current description unchanged.
            if (getAddCardDescResult !is Resource.Success) return@launchSafely
            _uiState.update { uiState ->
                uiState.copy(
                    description = getAddCardDescResult.data
                )
            }
        }
    }

    fun finish() {
        _uiState.update { uiState -> uiState.copy(isFinishing = true) }
    }

    fun markRegistrationCompleted() {
        _uiState.update { it.copy(isRegistrationCompleted = true) }
    }

    companion object

    // The card form's toasts are the errors this view model reports (showError).
    val toastMessage: LiveData<String?> = errorMessage.map { it.content }
}
