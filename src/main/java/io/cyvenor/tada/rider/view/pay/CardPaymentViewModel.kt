/*
 * Holds the add-card screen's state and registers a card through an Adyen payment call, with a
 * Stripe setup-intent path as the fallback. The card view's setters copy typed fields and
 * card-component output into one CardPaymentUiState in a MutableStateFlow, and the flows at the
 * bottom derive display values from it. On construction it loads the Adyen payment methods and the
 * gateway description. submitPaymentIfReady sends the component data to makePaymentUseCase:
 * success emits an ActionState on events, while the error code "stripe_fallback_required" fetches
 * a setup intent and emits SetupIntentParams on actions. addCreditCard registers a card from a
 * setup intent id, and every error lands in the state as a CardPaymentEffect that the error flows
 * clear once read.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.addcard.SetupIntentParams
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import payment3.CardBrand2
import app.location4.FusedLocationProviderClient2
import app.pay.usecase.AddAdyenSourceUseCase
import app.pay.usecase.GetAdyenPaymentMethods
import app.pay.usecase.GetCardGatewayName
import app.pay.usecase.GetPaymentDetailUseCase
import app.pay.usecase.SetupCardUseCase
import app.pay.usecase.SetupIntentIdUseCase
import resource.Resource
import resource.errorModel
import app.util.android.isNotEmptyString
import app.util.toLatinDigits
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.card.CardOutputData
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.google.gson.Gson
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import io.cyvenor.tada.rider.model.region.CardGateway
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.annotation.StringRes
import com.adyen.checkout.card.CardInputData as CardComponentInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import io.cyvenor.tada.rider.view.pay.ExpiryDateValidity as ExpiryValidity

/**
 * savedStateHandle is read only once, for the pre-auth flag; it is not kept as a field.
 */
internal class CardPaymentViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAdyenPaymentMethodsUseCase: GetAdyenPaymentMethods,
    private val makePaymentUseCase: AddAdyenSourceUseCase,
    private val verifyPaymentUseCase: GetPaymentDetailUseCase,
    private val getSetupIntentIdUseCase: SetupIntentIdUseCase,
    private val addCreditCardUseCase: SetupCardUseCase,
    private val getAddCardDescUseCase: GetCardGatewayName,
    private val logger: AnalyticsTracker,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
) : BaseViewModel() {
    /**
     * A missing extra counts as false; the value is passed unchanged to every makePaymentUseCase
     * call.
     */
    private val usePreAuthFlow = savedStateHandle.get<Boolean>("EXTRA_USE_PRE_AUTH_FLOW") ?: false
    /**
     * Every write goes through update with copy, so concurrent coroutines change only their own
     * fields and never overwrite each other's.
     */
    private val mutableStateFlow = MutableStateFlow(value = CardPaymentUiState())
    /**
     * Without replay or buffer, emit suspends until current collectors take the value, and drops
     * it when there are none, so the screen must be collecting before a fallback starts.
     */
    private val mutableActions = MutableSharedFlow<SetupIntentParams>()
    private val mutableEvents = MutableSharedFlow<ActionState>()

    val stateFlow: StateFlow<CardPaymentUiState> = mutableStateFlow.asStateFlow()
    val actions: SharedFlow<SetupIntentParams> = mutableActions.asSharedFlow()
    val events: SharedFlow<ActionState> = mutableEvents.asSharedFlow()

    /**
     * Both loads launch at once in viewModelScope, and neither waits for the other; each writes
     * different fields of the state.
     */
    init {
        loadPaymentMethods()
        loadAddCardDescription()
    }

    // card view public methods
    fun updateCardInput(outputData: CardOutputData) {
        mutableStateFlow.update {
            it.copy(
                cardOutputData = outputData,
            )
        }
    }

    fun updateCardNumber(cardNum: String) {
        // The clicked flag is sticky: once true it stays true even if the field is emptied again.
        var isCardNumberClicked = stateFlow.value.isCardNumberClicked
        // Digits are kept and a dash goes before every fourth digit after the first, so "4111 1111
        // 1111 1111" becomes "4111-1111-1111-1111"; the flag check uses the raw input, so typing
        // only spaces still marks the field clicked.
        val formattedCardNum = cardNum
            .toLatinDigits()
            .filter { it.isDigit() }
            .mapIndexed { i, c ->
                if (i % 4 == 0 && i != 0) "-$c" else "$c"
            }.joinToString("")
            .also { /* clicked once anything is entered */ isCardNumberClicked = isCardNumberClicked || cardNum.isNotEmpty() }
        mutableStateFlow.update {
            it.copy(
                cardNum = formattedCardNum,
                isCardNumberClicked = isCardNumberClicked,
            )
        }
    }

    fun setSaveCardEnabled(isChecked: Boolean) {
        mutableStateFlow.update {
            it.copy(
                isDefaultPaymentChecked = isChecked,
            )
        }
    }

    fun updateExpiryMonth(month: String) {
        var isExpMonthClicked = stateFlow.value.isExpMonthClicked
        // Same sticky rule as the card number; the month is stored exactly as typed, with no digit
        // conversion.
        isExpMonthClicked = isExpMonthClicked || month.isNotEmpty()
        mutableStateFlow.update {
            it.copy(
                expiryMonth = month,
                isExpMonthClicked = isExpMonthClicked,
            )
        }
    }

    fun updateExpiryYear(year: String) {
        var isExpYearClicked = stateFlow.value.isExpYearClicked

        // Sticky like the month flag; the year string is stored as typed.
        isExpYearClicked = isExpYearClicked || year.isNotEmpty()
        mutableStateFlow.update {
            it.copy(
                expiryYear = year,
                isExpYearClicked = isExpYearClicked,
            )
        }
    }

    fun updateSecurityCode(code: String) {
        var isSecurityCodeClicked = stateFlow.value.isSecurityCodeClicked

        // Sticky like the other fields; only the security code is converted with toLatinDigits
        // before it is stored.
        isSecurityCodeClicked = isSecurityCodeClicked || code.isNotEmpty()
        val securityCode = code.toLatinDigits()
        mutableStateFlow.update {
            it.copy(
                securityCode = securityCode,
                isSecurityCodeClicked = isSecurityCodeClicked,
            )
        }
    }

    /**
     * outputData is the component's payment data that submitPaymentIfReady later sends; it stays
     * null until the component reports a state.
     */
    fun updateCardDetails(state: CardComponentState) {
        mutableStateFlow.update {
            it.copy(
                outputData = state.data,
            )
        }
    }

    /**
     * Called by errorsOf each time an effect is read, which lets the same message be shown again
     * later.
     */
    fun clearError() {
        mutableStateFlow.update {
            it.copy(errorMessage = null)
        }
    }

    fun addCreditCard(setupIntentId: String) {
        // Set before the coroutine starts, so it holds this id even when registration fails.
        cardToken = setupIntentId
        viewModelScope.launchSafely {
            val isDefaultPaymentChecked = stateFlow.value.isDefaultPaymentChecked
            // slice(0..7) takes indices 0 through 7, the first eight characters of the card number
            // from toCardModel.
            val cardNumber = stateFlow.value.toCardModel().cardNumber

            when (val addResult = addCreditCardUseCase.executeSafely(SetupCardUseCase.SetupCardParam(sourceIntentId = setupIntentId, isPrimaryCard = isDefaultPaymentChecked, bin = cardNumber.slice(0..7)))) {
                is Resource.SuccessState -> {
                    logger.trackPaymentInfoAdded(success = true)
                    setCompleted()
                }
                is Resource.ErrorState -> {
                    logger.trackPaymentInfoAdded(success = false)

                    // With no error model or message, the failure is tracked but no effect is
                    // shown.
                    val error = addResult.errorModel ?: return@launchSafely
                    val message = error.message ?: return@launchSafely

                    setEffect(
                        if (error.code == "marked_fraud_card") {
                            CardPaymentEffect.ShowFraudError(message)
                        } else {
                            CardPaymentEffect.ShowError(message)
                        },
                    )
                }
                else -> {
                    // Nothing to do.
                }
            }
        }
    }

    fun setLoading() {
        // Only sets isFinishing, which loadingFlow turns into 1.
        mutableStateFlow.update { it.copy(isFinishing = true) }
    }

    fun setCompleted() {
        mutableStateFlow.update { it.copy(isRegistrationCompleted = true) }
    }

    /**
     * With no component data yet, the card view is hidden instead of submitting; this uses plain
     * launch, not launchSafely.
     */
    fun submitPaymentIfReady() {
        viewModelScope.launch {
            val data = stateFlow.value.outputData
            if (data == null) {
                mutableStateFlow.update { it.copy(cardViewUiState = CardViewState.Hidden) }
            } else {
                requestPayment(data)
            }
        }
    }

    /**
     * Sends the details of the action a payment required; the default-payment flag is read at send
     * time, not at the time of the first payment.
     */
    fun submitActionDetails(data: ActionComponentData) {
        viewModelScope.launchSafely {
            val details = data.toDetailsMap()
            val isDefaultPaymentChecked = stateFlow.value.isDefaultPaymentChecked

            when (val result = verifyPaymentUseCase.executeSafely(GetPaymentDetailUseCase.Param(isDefaultPaymentChecked = isDefaultPaymentChecked, details = details))) {
                is Resource.SuccessState -> mutableEvents.emit(ActionState.Idle)
                is Resource.ErrorState -> {
                    val error = result.errorModel ?: return@launchSafely

                    // Same fallback as requestPayment; an error whose code fails isNotEmptyString
                    // is dropped with no effect.
                    if (error.code == "stripe_fallback_required") {
                        startStripeFallback()
                    } else if (error.code.isNotEmptyString()) {
                        val message = result.errorModel?.message ?: return@launchSafely
                        setEffect(
                            CardPaymentEffect.ShowPaymentError(
                                message,
                            ),
                        )
                    }
                }
                else -> {}
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun ActionComponentData.toDetailsMap(): Map<String, String> {
        // The action data is serialized to JSON, only its "details" object is kept, and Gson
        // parses that into a map; the cast to String values is not checked at runtime.
        val details = ActionComponentData.SERIALIZER.serialize(this).getJSONObject("details")

        return Gson().fromJson(details.toString(), Map::class.java) as Map<String, String>
    }

    private fun loadAddCardDescription() {
        // Asks for the Adyen gateway's description, passing the location client; any result but
        // success leaves the description as it was.
        viewModelScope.launchSafely {
            val addCardDescResult = getAddCardDescUseCase.executeSafely(
                GetCardGatewayName.GatewayParam(
                    gateway = CardGateway.ADYEN,
                    fusedLocationProviderClient = fusedLocationProviderClient,
                ),
            )

            when (addCardDescResult) {
                is Resource.SuccessState -> {
                    val description = addCardDescResult.data
                    mutableStateFlow.update { it.copy(description = description) }
                }

                else -> {}
            }
        }
    }

    private fun loadPaymentMethods() {
        viewModelScope.launchSafely {
            val paymentMethodResult = getAdyenPaymentMethodsUseCase.executeSafely(Unit)
            // On failure the card view state and brands keep their defaults.
            if (paymentMethodResult !is Resource.SuccessState) return@launchSafely

            // Only the first method of type "scheme" is used; the card view is shown for it, or
            // hidden when there is none.
            val schemeMethod = paymentMethodResult.data.paymentMethods
                .firstOrNull { it.type == "scheme" }

            val cardViewState = schemeMethod
                ?.let { CardViewState.ShowCardView(it) }
                ?: CardViewState.Hidden

            // Codes for which CardBrand2.find returns null are dropped, so three codes with one
            // unknown give two brands; no scheme method gives an empty list.
            val availableBrands = schemeMethod
                ?.brands
                ?.mapNotNull { cardBrandCode ->
                    CardBrand2.find(cardBrandCode)
                }
                ?: emptyList()

            mutableStateFlow.update {
                it.copy(
                    cardViewUiState = cardViewState,
                    availablePaymentMethods = availableBrands,
                )
            }
        }
    }

    /**
     * Completed maps to Idle; VerifyRequired carries its action to the screen to handle.
     */
    private fun AddAdyenSourceUseCase.AddSourceOutcome.toVerifyAction(): ActionState {
        return when (this) {
            AddAdyenSourceUseCase.AddSourceOutcome.Completed -> ActionState.Idle
            is AddAdyenSourceUseCase.AddSourceOutcome.VerifyRequired -> ActionState.Action(action)
        }
    }

    private fun requestPayment(data: PaymentComponentData<*>) {
        viewModelScope.launchSafely {
            val isDefaultPaymentChecked = stateFlow.value.isDefaultPaymentChecked

            // The default-payment flag and the pre-auth flag both go into every payment request.
            when (val paymentResult = makePaymentUseCase.executeSafely(AddAdyenSourceUseCase.DefaultPaymentParam2(isDefaultPaymentChecked = isDefaultPaymentChecked, data = data, usePreAuthFlow = usePreAuthFlow))) {
                is Resource.SuccessState -> mutableEvents.emit(paymentResult.data.toVerifyAction())
                is Resource.ErrorState -> {
                    // The error model may be null here; a null or empty code then shows nothing.
                    val error = paymentResult.errorModel

                    if (error?.code == "stripe_fallback_required") {
                        startStripeFallback()
                        return@launchSafely
                    }

                    if (error?.code.isNotEmptyString()) {
                        val message = error?.message ?: return@launchSafely
                        setEffect(
                            CardPaymentEffect.ShowPaymentError(
                                message,
                            ),
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Launches a coroutine that only calls confirmCardSetup, which launches its own request
     * coroutine.
     */
    fun startStripeFallback() {
        viewModelScope.launchSafely {
            confirmCardSetup()
        }
    }

    private fun confirmCardSetup() {
        // The card fields are captured before the setup-intent request, so edits made while it
        // runs are not used.
        val cardModel = stateFlow.value.toCardModel()

        var (cardNumber, expMonth, expYear, securityCode) = cardModel

        viewModelScope.launchSafely {
            // get setup intent id
            when (val result = getSetupIntentIdUseCase.executeSafely(Unit)) {
                is Resource.SuccessState -> {
                    // The id goes into the emitted params, and the secret confirms the intent.
                    val (setupIntentId, intentSecret) = result.data.setupIntentId to result.data.setupIntentSecret
                    // The card is built from the captured fields with empty billing details.
                    val param = ConfirmSetupIntentParams
                        .create(
                            PaymentMethodCreateParams
                                .create(
                                    PaymentMethodCreateParams.Card
                                        .Builder()
                                        .setNumber(cardNumber)
                                        .setExpiryMonth(expMonth)
                                        .setExpiryYear(expYear)
                                        .setCvc(securityCode)
                                        .build(),
                                    PaymentMethod.BillingDetails
                                        .Builder()
                                        .build(),
                                ),
                            intentSecret,
                        )
                    // Goes to actions and submitFlow; with no collector the params are dropped.
                    mutableActions.emit(SetupIntentParams(setupIntentId, param))
                }
                is Resource.ErrorState -> {
                    val message = result.errorModel?.message ?: return@launchSafely
                    setEffect(
                        CardPaymentEffect.ShowError(
                            message,
                        ),
                    )
                    // Tracked only when a message exists, since a null message returns earlier.
                    logger.trackPaymentInfoAdded(success = false)
                }
                else -> {}
            }
        }
    }

    private fun setEffect(effect: CardPaymentEffect) {
        // Only one effect is held at a time, so a newer effect replaces an unread one.
        mutableStateFlow.update {
            it.copy(errorMessage = effect)
        }
    }

    // The streams the add-card screen collects, each read from the state, the setup-intent
    // params or the action events above.

    /** The setup intent of the card last sent for registration, handed back to the caller. */
    var cardToken: String? = null
        /**
         * Written only by addCreditCard.
         */
        private set

    /**
     * Returns the same flow as stateFlow and viewStateFlow.
     */
    fun cardState(): StateFlow<CardPaymentUiState> = stateFlow

    /** Success once the card is registered. */
    fun viewState(): Flow<CardRegisterViewState> = stateFlow
        .map { if (it.isRegistrationCompleted) CardRegisterViewState.Success else CardRegisterViewState.Editing }
        .distinctUntilChanged()

    /** Null until both expiry fields were touched; then whether the component takes the date as valid. */
    fun expirationDateValidity(): Flow<Boolean?> = stateFlow
        .map {
            // The comparison with true makes a missing output or validation count as invalid, not
            // null.
            if (!(it.isExpmonthClicked && it.isExpyearClicked)) null
            else it.cardOutputData?.expiryDateState?.validation?.isValid() == true
        }
        .distinctUntilChanged()

    // Each error is shown once: reading it clears it from the state.
    val messageFlow: Flow<String> = errorsOf<CardPaymentEffect.ShowError>()
    val errorFlow: Flow<String> = errorsOf<CardPaymentEffect.ShowFraudError>()
    val paymentResultFlow: Flow<String?> = errorsOf<CardPaymentEffect.ShowPaymentError>()

    /**
     * distinctUntilChanged runs before the type filter, so the same effect is not delivered twice;
     * clearing sets null in between, so an equal message set again later is delivered again.
     */
    private inline fun <reified T : CardPaymentEffect> errorsOf(): Flow<String> = stateFlow
        .map { it.errorMessage }
        .distinctUntilChanged()
        .filterIsInstance<T>()
        .onEach { clearError() }
        .map { it.message }

    /**
     * The whole state, the same flow as stateFlow.
     */
    val viewStateFlow: Flow<CardPaymentUiState> = stateFlow

    /** One job while the screen is finishing (setLoading), none otherwise. */
    val loadingFlow: Flow<Int> = stateFlow.map { if (it.isFinishing) 1 else 0 }.distinctUntilChanged()

    /** The save button's flag: every card field filled. */
    val validationFlow: Flow<Boolean> = stateFlow.map { it.isComplete() }.distinctUntilChanged()

    /**
     * The same flow as actions, with the same no-replay rule.
     */
    val submitFlow: Flow<SetupIntentParams> = actions

    /**
     * Turns true after setCompleted and never goes back to false.
     */
    val completionFlow: Flow<Boolean> = stateFlow.map { it.isRegistrationCompleted }.distinctUntilChanged()

    /** The expiry date's invalid-date text, once each time the date turns invalid. */
    @StringRes
    private fun ExpiryValidity.messageRes(): Int? = (this as? ExpiryValidity.InValid)?.stringRes
    /**
     * Distinct is applied to the validity before mapping, so a date that stays invalid gives its
     * text only once, and non-invalid values are dropped.
     */
    val messageResFlow: Flow<Int> = stateFlow.map { it.expiryValidity() }.distinctUntilChanged().mapNotNull { it.messageRes() }

    /**
     * Emits the card view state on each change: shown with a scheme method, or hidden.
     */
    val addCardResultFlow: Flow<CardViewState> = stateFlow.map { it.cardViewUiState }.distinctUntilChanged()

    /**
     * The same flow as events: Idle after success, Action when the payment needs one.
     */
    val actionStateFlow: Flow<ActionState> = events

    /** The typed card fields as the card component takes them, once each time one of them changes. */
    val actionDetailsFlow: Flow<CardComponentInput> = stateFlow
        .distinctUntilChanged { a, b -> a.cardNum == b.cardNum && a.expiryMonth == b.expiryMonth && a.expiryYear == b.expiryYear && a.securityCode == b.securityCode }
        .map { CardComponentInput(cardNumber = it.cardNum.filter { c -> c.isDigit() }, expiryDate = it.expiryDate(), securityCode = it.securityCode) }

    /**
     * Follows the checkbox set by setSaveCardEnabled and emits only when it changes.
     */
    val defaultPaymentFlow: Flow<Boolean> = stateFlow.map { it.isDefaultPaymentChecked }.distinctUntilChanged()

    /** The brand icon shows once the number's brand is known. */
    val numberIconFlow: Flow<Boolean> = stateFlow
        .map { it.cardBrand() != com.adyen.checkout.card.data.CardType.UNKNOWN }
        .distinctUntilChanged()

    companion object
}
