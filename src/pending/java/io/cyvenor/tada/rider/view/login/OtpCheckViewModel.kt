/*
 * Drives a verification screen that handles phone OTP requests and bank-card binding by SMS code.
 * Navigation extras are read once from the SavedStateHandle, and at start they may push an error
 * message and start a resend countdown. The countdown turns remaining seconds into CardState
 * values on cardStateFlow, and resend stays disabled while the count is above zero. OTP,
 * card-binding SMS and card-binding requests run as coroutines and report their outcomes through
 * shared flows. A successful SMS request or a RetryAfter result restarts the countdown. OTP
 * validation instead uses an RxJava chain that posts its result to a LiveData.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import util.PhoneRegionParser
import util.ResourceProvider
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.UnAvailableAccountModel
import io.cyvenor.tada.rider.model.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.model.param.ValidateOtpParam
import app.account2.RequestOtpUseCase
import app.base2.BaseViewModel
import app.recaptcha.RecaptchaTokenProvider as TadaRecaptcha
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.location4.FusedLocationProviderClient2 as LocationClient
import resource.Resource
import app.analytics.AnalyticsTracker as Logger
import app.preferences.PreferenceStorage as Preference
import app.pay.usecase.BindCardUseCase as AddUnionPayCardUseCase
import app.pay.usecase.CardBindingSMSUseCaseParam as CardBindingSmsParam
import app.pay.usecase.CardBindingSmsUseCase as RequestCardBindingSmsUseCase
import app.data.UserRepository
import ui.CardState

class OtpCheckViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val requestOtpUseCase: RequestOtpUseCase,
    private val requestCardBindingSMSUseCase: RequestCardBindingSmsUseCase,
    private val addUnionPayCardUseCase: AddUnionPayCardUseCase,
    private val preference: Preference,
    private val eventLogger: Logger,
    private val fusedLocationProviderClient: LocationClient,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    companion object

    /**
     * Each extra is read once at construction and is null when the key is absent; requestSuccess
     * is later used as a countdown length in seconds.
     */
    val phoneNumberData: PhoneNumberData? = savedStateHandle.get("EXTRA_PHONE_NUMBER_DATA")
    private val requestSuccess: Long? = savedStateHandle.get("EXTRA_REQUEST_SUCCESS")
    val cardBindingParam: CardBindingParam? = savedStateHandle.get("EXTRA_CARD_BINDING_PARAM")
    private val cardDefault: Boolean? = savedStateHandle.get("EXTRA_CARD_DEFAULT")
    private val errorMessage: String? = savedStateHandle.get("EXTRA_ERROR_MESSAGE")

    /**
     * Only one countdown may run at a time: startCountdown cancels this job before replacing it,
     * so two timers never write cardStateFlow.
     */
    private var timerJob: Job? = null

    /**
     * Starts from the null case of buildCardState, so resend is enabled and no timer shows until a
     * countdown begins.
     */
    private val cardStateFlow = MutableStateFlow(buildCardState(null))

    private val unAvailableAccountLiveData = MutableLiveData<Resource<Any>>()
    private val unAvailableAccountFlow = MutableSharedFlow<UnAvailableAccountModel>()
    private val cardBindingSuccessFlow = MutableSharedFlow<Unit>()
    private val otpSentFlow = MutableSharedFlow<PhoneNumberData?>()
    /**
     * replay = 1 keeps the latest message for collectors that subscribe late, such as the startup
     * error sent from init; retryCardBinding clears it.
     */
    private val errorMessageFlow = MutableSharedFlow<String>(replay = 1)
    val errorMessages: SharedFlow<String> = errorMessageFlow.asSharedFlow()
    private val retryFlow = MutableSharedFlow<Unit>()
    /**
     * Emits a bare Unit each time retryCardBinding passes its resend check; it carries no message
     * text.
     */
    val errorMessageStream: SharedFlow<Unit> = retryFlow.asSharedFlow()

    val loggedInPhone: String
        get() = userRepository.currentPhone()
    val otpSentState: SharedFlow<PhoneNumberData?> get() = otpSentFlow.asSharedFlow()
    val cardBindingSuccessState: SharedFlow<Unit> get() = cardBindingSuccessFlow.asSharedFlow()
    val cardState: StateFlow<CardState> get() = cardStateFlow.asStateFlow()

    val unAvailableAccount: LiveData<Resource<Any>>
        get() = unAvailableAccountLiveData

    val unAvailableAccountState: SharedFlow<UnAvailableAccountModel>
        get() = unAvailableAccountFlow.asSharedFlow()

    /**
     * Uses the region's resend timeout for the stored phone, and falls back to 60 seconds when
     * there is no phone data, parsing returns null, or the region gives no timeout.
     */
    private val resendTimeout: Long
        get() = phoneNumberData?.phone?.let { phoneNumber ->
            PhoneRegionParser.parse(phoneNumber)?.resendTimeout
        } ?: 60L

    /**
     * This runs after the property initializers above it, so timerJob, cardStateFlow and the flows
     * already exist when loadInitialState uses them.
     */
    init {
        loadInitialState()
    }

    /**
     * Example: countdown 5 gives resend disabled with timer text "5"; countdown 0 or null gives
     * resend enabled with no timer.
     */
    private fun buildCardState(countdown: Long?): CardState = if (countdown != null && countdown > 0L) {
        CardState(resendEnabled = false, showTimer = true, timerText = countdown.toString())
    } else {
        CardState(resendEnabled = true, showTimer = false, timerText = null)
    }

    /**
     * Public, so a second call re-emits the stored error and restarts the countdown from the full
     * requestSuccess value.
     */
    fun loadInitialState() {
        errorMessage?.let { emitErrorMessage(it) }
        requestSuccess?.let { startCountdown(it) }
    }

    private fun startCountdown(duration: Long) {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            // Each remaining value becomes a CardState; the final 0 switches resend back on.
            createCountdownFlow(duration).distinctUntilChanged().collect { remaining ->
                cardStateFlow.emit(buildCardState(remaining))
            }
        }
    }

    // Emits the remaining seconds from total down to 0, one per second.
    private fun createCountdownFlow(total: Long): Flow<Long> = flow {
        // With total 3 this emits 3, 2, 1, 0, waiting one second after each. Total 0 emits a
        // single 0. A negative total gives an empty range, so nothing is emitted and cardState
        // keeps its current value.
        for (count in 0..total) {
            emit(total - count)
            delay(1000L)
        }
    }

    /**
     * emit suspends, so it runs in a coroutine; callers return at once.
     */
    private fun emitErrorMessage(message: String) {
        viewModelScope.launch {
            errorMessageFlow.emit(message)
        }
    }

    /**
     * The phone is formatted by PhoneRegionParser before it is placed in the model.
     */
    private fun emitUnAvailableAccount(type: UnAvailableAccountType, phone: String) {
        viewModelScope.launch {
            unAvailableAccountFlow.emit(
                UnAvailableAccountModel(type, PhoneRegionParser.parse(phone).formatted)
            )
        }
    }

    fun addUnionPayCard(cardBindingParam: CardBindingParam) {
        viewModelScope.launchSafely {
            // The cardDefault extra is passed with the card. Errors go through the base class's
            // showErrorMessage, not errorMessageFlow, using the server message or a generic
            // invalid-card string.
            when (val result = addUnionPayCardUseCase.execute(AddUnionPayCardUseCase.Param(cardBindingParam, cardDefault))) {
                is Resource.Success -> cardBindingSuccessFlow.emit(Unit)
                Resource.Loading -> Unit
                is Resource.DataResultError -> {
                    showErrorMessage(
                        result.errorResponse?.message
                            ?: resourceProvider.getString(R.string.error_creditcard_invalid)
                    )
                }
            }
        }
    }

    /**
     * While a countdown runs, resendEnabled is false, so the call only re-emits the given message
     * and stops.
     */
    fun retryCardBinding(errorMessage: String) {
        if (!cardState.value.resendEnabled) {
            emitErrorMessage(errorMessage)
            return
        }

        eventLogger.logResendClicked()

        viewModelScope.launch {
            retryFlow.emit(Unit)
            // The retry signal is emitted first, then the replayed error is dropped so new
            // collectors do not see the old message.
            errorMessageFlow.resetReplayCache()
        }
    }

    /**
     * The countdown after success uses resendTimeout, which reads the view model's phoneNumberData
     * extra and not this phoneNumberData parameter.
     */
    fun requestCardBindingSms(cardNumber: String, cvn2: String, phoneNumberData: PhoneNumberData) {
        viewModelScope.launchSafely {
            val param = CardBindingSmsParam(
                cardNo = cardNumber,
                cvn2 = cvn2,
                phoneNumberData = phoneNumberData
            )

            when (val result = requestCardBindingSMSUseCase.execute(param)) {
                Resource.Loading -> Unit
                is Resource.DataResultError -> {
                    // Missing or blank server messages are dropped, so no error is shown in that
                    // case.
                    result.errorResponse?.message
                        ?.takeIf { it.isNotBlank() }
                        ?.let { emitErrorMessage(it) }
                }
                is Resource.Success -> startCountdown(resendTimeout)
            }
        }
    }

    fun requestOtp(phoneValidateParam: PhoneValidateParam, tadaRecaptcha: TadaRecaptcha, deviceUuid: String) {
        viewModelScope.launchSafely {
            val phoneNumberData = phoneValidateParam.phoneNumberData
            val verifiedCaptcha = tadaRecaptcha.verify(eventLogger)
            // Without a recaptcha token, the OTP request is skipped and only the phone data is
            // emitted on otpSentFlow.
            if (verifiedCaptcha.token.isNullOrBlank()) {
                otpSentFlow.emit(phoneNumberData)
                return@launchSafely
            }

            when (val result = requestOtpUseCase.execute(
                RequestOtpUseCase.Param(
                    phoneNumberData = phoneNumberData,
                    recaptcha = verifiedCaptcha,
                    deviceUuid = deviceUuid,
                    fusedLocationProviderClient = fusedLocationProviderClient
                )
            )) {
                is Resource.Loading -> Unit
                is Resource.DataResultError -> {
                    result.errorResponse?.message
                        ?.takeIf { it.isNotBlank() }
                        ?.let { emitErrorMessage(it) }
                }
                is Resource.Success -> {
                    // Withdrawal-pending and deleted accounts produce an unavailable-account
                    // event. Pending and Verified change nothing. RetryAfter starts a countdown
                    // from the server's seconds, or from resendTimeout when that value is null.
                    when (val requestResult = result.data) {
                        RequestOtpUseCase.Result.AlreadyExistWithdrawalRequest -> emitUnAvailableAccount(
                            UnAvailableAccountType.AlreadyExistWithDrawalRequest,
                            phoneValidateParam.phoneNumberData.phone
                        )
                        RequestOtpUseCase.Result.AlreadyDeletedAccount -> emitUnAvailableAccount(
                            UnAvailableAccountType.AlreadyDeletedAccount,
                            phoneValidateParam.phoneNumberData.phone
                        )
                        is RequestOtpUseCase.Result.Pending -> Unit
                        is RequestOtpUseCase.Result.Verified -> Unit
                        is RequestOtpUseCase.Result.RetryAfter -> startCountdown(
                            requestResult.retryAfterSeconds ?: resendTimeout
                        )
                    }
                }
            }
        }
    }

    /**
     * Work is subscribed on the IO scheduler and observed on the main thread, so the LiveData is
     * set on the main thread. Only a success consumer is given. The subscription is added to
     * compositeDisposable.
     */
    fun validateOtp(phone: String, code: String) {
        userRepository.validateOtp(ValidateOtpParam(phone, code))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { unAvailableAccountLiveData.value = it }
            .addTo(compositeDisposable)
    }
}
