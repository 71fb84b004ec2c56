/*
 * Drives an add-card screen that registers a card through an Adyen payment request or, when the
 * server returns the code "stripe_fallback_required", through a Stripe setup intent. On creation
 * it loads the Adyen "scheme" method, its brands and a card description into one AddCardState
 * flow, which the input handlers then update field by field. submitPayment sends the stored
 * payment data, and results go out on paymentActionsFlow; handleAction verifies the details of a
 * required action. The Stripe path fetches a setup intent, emits Stripe confirm params on
 * setupIntentEventsFlow, and addCreditCard submits a setup intent id. Errors surface through a
 * single uiEvent slot that clearUiEvent resets.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.card.CardOutputData
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.google.gson.Gson
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import errors.isHandledError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.location4.FusedLocationProviderClient2 as LocationProvider
import logging.Logger
import io.cyvenor.tada.rider.model.region.CardGateway as PaymentProvider
import resource.Resource
import app.addcard.SetupIntentParams as SetupIntentConfirmation
import app.pay.usecase.SetupCardUseCase as AddCreditCardUseCase
import app.pay.usecase.GetCardGatewayName as GetAddCardDescUseCase
import app.pay.usecase.GetAdyenPaymentMethods as GetAdyenPaymentMethodsUseCase
import app.pay.usecase.SetupIntentIdUseCase as GetSetupIntentIdUseCase
import app.pay.usecase.AddAdyenSourceUseCase as MakePaymentUseCase
import app.pay.usecase.GetPaymentDetailUseCase as VerifyPaymentUseCase
import util.sanitize

class AddCardViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAdyenPaymentMethodsUseCase: GetAdyenPaymentMethodsUseCase,
    private val makePaymentUseCase: MakePaymentUseCase,
    private val verifyPaymentUseCase: VerifyPaymentUseCase,
    private val getSetupIntentIdUseCase: GetSetupIntentIdUseCase,
    private val addCreditCardUseCase: AddCreditCardUseCase,
    private val getAddCardDescUseCase: GetAddCardDescUseCase,
    private val logger: Logger,
    private val fusedLocationProviderClient: LocationProvider
) : BaseViewModel() {
    companion object
    /**
     * Read once from the saved state at construction, and an absent key means the pre-auth flow is
     * off. Only makePayment passes it on.
     */
    private val usePreAuthFlow =
        savedStateHandle.get<Boolean>("EXTRA_USE_PRE_AUTH_FLOW")
            ?: false

    /**
     * Single source of screen state. Every handler changes it through update with copy, so writes
     * from concurrent coroutines each apply to the latest value instead of overwriting one
     * another.
     */
    private val uiState = MutableStateFlow(AddCardState())
    val state: StateFlow<AddCardState> = uiState.asStateFlow()

    /**
     * Has no replay and no buffer. An event emitted while nothing collects is dropped, and emit
     * suspends until every active collector has received it.
     */
    private val setupIntentEvents = MutableSharedFlow<SetupIntentConfirmation>()
    val setupIntentEventsFlow = setupIntentEvents.asSharedFlow()

    /**
     * Same delivery rules as setupIntentEvents. It carries either an action the UI must run or
     * completion.
     */
    private val paymentActions = MutableSharedFlow<PaymentAction>()
    val paymentActionsFlow = paymentActions.asSharedFlow()

    /**
     * Both loads run in separate coroutines, so either may finish first. Each one writes only its
     * own fields.
     */
    init {
        loadPaymentMethods()
        loadCardDescription()
    }

    /**
     * Serializes the Adyen action result to JSON and converts its "details" object into a generic
     * map for the verify request. getJSONObject throws if "details" is missing, and Gson reads
     * numbers in an untyped map as Double.
     */
    private fun parseActionDetails(data: ActionComponentData): Map<String, Any?> {
        val jsonObject = ActionComponentData.SERIALIZER.serialize(data).getJSONObject("details")
        return Gson().fromJson(jsonObject.toString(), Map::class.java) as Map<String, Any>
    }

    private fun loadCardDescription() {
        launch(viewModelScope) {
            val resource = getAddCardDescUseCase.execute(
                GetAddCardDescUseCase.Params(PaymentProvider.ADYEN, fusedLocationProviderClient)
            )
            // Only success changes cardDescription. An error or loading result leaves the default
            // from AddCardState.
            if (resource is Resource.Success) {
                uiState.update { it.copy(cardDescription = resource.data) }
            }
        }
    }

    private fun loadPaymentMethods() {
        launch(viewModelScope) {
            when (val resource = getAdyenPaymentMethodsUseCase.execute(Unit)) {
                is Resource.Success -> {
                    // Takes the first method whose type is "scheme". If there is none, the state
                    // records NoPaymentMethod.
                    val paymentMethod = resource.data.paymentMethods.find {
                        it.type == "scheme"
                    }

                    // Brand names for which CardBrand.fromName returns null are dropped, and a
                    // missing method or brand list gives an empty list. Errors skip this update
                    // and leave the defaults in place.
                    uiState.update {
                        it.copy(
                            paymentMethod = if (paymentMethod != null) {
                                PaymentMethodSelection.SelectedPaymentMethod(paymentMethod)
                            } else {
                                PaymentMethodSelection.NoPaymentMethod
                            },
                            cardBrands = paymentMethod?.brands?.mapNotNull { b -> CardBrand.fromName(b) }
                                ?: emptyList()
                        )
                    }
                }

                is Resource.DataResultError -> {}
                Resource.Loading -> {}
            }
        }
    }

    /**
     * An Action result is passed on as ActionRequired for the UI to run, and Empty means no
     * further step is needed, so it is reported as Completed.
     */
    private fun mapPaymentResult(result: MakePaymentUseCase.Result): PaymentAction = when (result) {
        is MakePaymentUseCase.Result.Action -> PaymentAction.ActionRequired(result.action)
        MakePaymentUseCase.Result.Empty -> PaymentAction.Completed
    }

    private fun makePayment(paymentComponentData: PaymentComponentData) {
        launch(viewModelScope) {
            // saveCardChecked is read when the coroutine starts, so a checkbox change after that
            // does not affect this request.
            when (val resource = makePaymentUseCase.execute(
                MakePaymentUseCase.Params(
                    shouldStore = state.value.saveCardChecked,
                    paymentComponentData = paymentComponentData,
                    usePreAuthFlow = usePreAuthFlow
                )
            )) {
                is Resource.Success -> {
                    paymentActions.emit(mapPaymentResult(resource.data))
                }

                is Resource.DataResultError -> {
                    // The server asks to continue the card registration through Stripe
                    if (resource.error?.code == "stripe_fallback_required") {
                        fallbackToStripe()
                    } else if (resource.error?.code.isHandledError()) {
                        updateUiEvent(UiEvent.Toast(resource.error?.message ?: return@launch))
                    }
                }

                Resource.Loading -> {}
            }
        }
    }

    private fun confirmSetupIntent() {
        // Card fields are captured before launching, so edits made while the setup intent is being
        // fetched are not sent.
        val cardData = state.value.toCardData()
        launch(viewModelScope) {
            when (val resource = getSetupIntentIdUseCase.execute(Unit)) {
                is Resource.Success -> {
                    val setupIntentId = resource.data.setupIntentId
                    val setupIntentSecret = resource.data.setupIntentSecret
                    // Builds Stripe confirm params from the card fields with empty billing details
                    // and binds them to the setup intent through its client secret.
                    val confirmParams =
                        ConfirmSetupIntentParams.create(
                            PaymentMethodCreateParams.create(
                                PaymentMethodCreateParams.Card(
                                    cardData.number,
                                    cardData.expiryMonth,
                                    cardData.expiryYear,
                                    cardData.securityCode,
                                    attribution = emptySet()
                                ),
                                PaymentMethod.BillingDetails.Builder().build(),
                                null
                            ),
                            setupIntentSecret
                        )

                    // The setup intent id is emitted alongside the params. addCreditCard is the
                    // method here that takes such an id.
                    setupIntentEvents.emit(
                        SetupIntentConfirmation(
                            setupIntentId,
                            confirmParams
                        )
                    )
                }

                is Resource.DataResultError -> {
                    // If the error has no message, the coroutine returns here, before the logger
                    // is disabled.
                    updateUiEvent(UiEvent.Error(resource.error?.message ?: return@launch))
                    logger.setEnabled(false)
                }

                Resource.Loading -> {}
            }
        }
    }

    /**
     * uiEvent holds one event at a time, so a new event replaces any that has not yet been
     * cleared.
     */
    private fun updateUiEvent(uiEvent: UiEvent?) {
        uiState.update { it.copy(uiEvent = uiEvent) }
    }

    /**
     * Sends the setup intent id, the save-card choice and, as bin, the first eight characters of
     * the number from toCardData. slice(0..7) throws if that number is shorter than eight
     * characters. On success the logger is re-enabled and isSuccess is set. On an error the logger
     * is disabled before the message is reported, so this happens even when the message is null.
     */
    fun addCreditCard(setupIntentId: String) {
        launch(viewModelScope) {
            when (
                val resource =
                    addCreditCardUseCase.execute(
                        AddCreditCardUseCase.Params(
                            shouldStore = state.value.saveCardChecked,
                            setupIntentId = setupIntentId,
                            bin = state.value.toCardData().number.slice(0..7)
                        )
                    )
            ) {
                is Resource.Success -> {
                    logger.setEnabled(true)
                    showSuccess()
                }

                is Resource.DataResultError -> {
                    logger.setEnabled(false)
                    updateUiEvent(UiEvent.Error(resource.error?.message ?: return@launch))
                }

                Resource.Loading -> {}
            }
        }
    }

    /**
     * Called from both error paths on "stripe_fallback_required", and public for direct use. It
     * only starts confirmSetupIntent, which launches its own coroutine.
     */
    fun fallbackToStripe() {
        launch(viewModelScope) { confirmSetupIntent() }
    }

    /**
     * Lets the UI drop an event after showing it, so the same event is not shown again on the next
     * state collection.
     */
    fun clearUiEvent() {
        uiState.update { it.copy(uiEvent = null) }
    }

    fun showLoading() {
        uiState.update { it.copy(isLoading = true) }
    }

    fun showSuccess() {
        uiState.update { it.copy(isSuccess = true) }
    }

    fun submitPayment() {
        viewModelScope.launch {
            val paymentData = state.value.paymentData
            // Without payment data, the selection is reset to NoPaymentMethod and no request is
            // made. Otherwise makePayment starts its own request coroutine.
            if (paymentData == null) {
                uiState.update { it.copy(paymentMethod = PaymentMethodSelection.NoPaymentMethod) }
                return@launch
            }
            makePayment(paymentData)
        }
    }

    /**
     * Sends the parsed action details with the current save-card choice. Success is reported as
     * Completed, and errors follow the same fallback and toast rules as makePayment.
     */
    fun handleAction(actionComponentData: ActionComponentData) {
        launch(viewModelScope) {
            when (
                val resource =
                    verifyPaymentUseCase.execute(
                        VerifyPaymentUseCase.Params(
                            shouldStore = state.value.saveCardChecked,
                            actionData = parseActionDetails(
                                actionComponentData
                            )
                        )
                    )
            ) {
                is Resource.Success -> {
                    paymentActions.emit(PaymentAction.Completed)
                }

                is Resource.DataResultError -> {
                    // The server asks to continue the card registration through Stripe
                    if (resource.error?.code == "stripe_fallback_required") {
                        fallbackToStripe()
                    } else if (resource.error?.code.isHandledError()) {
                        updateUiEvent(UiEvent.Toast(resource.error?.message ?: return@launch))
                    }
                }

                Resource.Loading -> {}
            }
        }
    }

    fun updateCardOutput(outputData: CardOutputData) {
        uiState.update {
            it.copy(
                cardOutput = outputData
            )
        }
    }

    fun updateCardState(cardState: CardComponentState) {
        uiState.update {
            it.copy(
                cardInputState = cardState.a()
            )
        }
    }

    fun updateCardNumber(cardNum: String) {
        // Example: "4242 4242 4242 4242" keeps its sixteen digits and becomes
        // "4242-4242-4242-4242", and "12345" becomes "1234-5". A dash goes before each digit whose
        // index is a nonzero multiple of four.
        val sanitized = sanitize(cardNum).filter { it.isDigit() }
        // Group the digits in fours separated by dashes
        val formatted = sanitized.mapIndexed { index, char ->
            if (index % 4 == 0 && index != 0) "-$char" else char
        }.joinToString("")
        // Touched becomes true on the first non-empty raw input and then stays true, even if the
        // field is cleared. It is judged on cardNum before filtering, so input with no digits
        // still marks the field.
        val touched = state.value.cardNumberTouched || cardNum.isNotEmpty()

        uiState.update {
            it.copy(
                cardNumber = formatted,
                cardNumberTouched = touched
            )
        }
    }

    fun updateSaveCardChecked(checked: Boolean) {
        uiState.update { it.copy(saveCardChecked = checked) }
    }

    fun updateExpiryMonth(month: String) {
        // The month is stored as typed, with no sanitizing or filtering. Touched follows the same
        // sticky rule as the card number.
        val touched = state.value.expiryMonthTouched || month.isNotEmpty()
        uiState.update {
            it.copy(
                expiryMonth = month,
                expiryMonthTouched = touched
            )
        }
    }

    fun updateExpiryYear(year: String) {
        // As with the month, the year is stored raw, and touched stays true once set.
        val touched = state.value.expiryYearTouched || year.isNotEmpty()
        uiState.update {
            it.copy(
                expiryYear = year,
                expiryYearTouched = touched
            )
        }
    }

    /** Starts block in scope (the form in which this model launches its requests). */
    private fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = scope.launch(block = block)

    fun updateSecurityCode(code: String) {
        val touched = state.value.securityCodeTouched || code.isNotEmpty()
        // Unlike the card number, the code is only sanitized, not filtered to digits, and touched
        // is judged on the raw input.
        val sanitized = sanitize(code)
        uiState.update {
            it.copy(
                securityCode = sanitized,
                securityCodeTouched = touched
            )
        }
    }
}
