/*
 * Drives a card-binding screen: it requests an SMS code for a card, requests a phone OTP after
 * fetching a verification token, validates the OTP and binds the card. Outcomes reach the view
 * through shared flows, a state flow and a LiveData. Saved-state extras are read once at
 * construction, and init replays any stored error message and restarts a countdown from them. One
 * countdown coroutine, tracked in job, drives validationState so retry stays disabled until the
 * count reaches zero, and handleError reads that state to choose between showing the error and
 * dismissing. Most work runs in viewModelScope, while validateOtp uses an Rx chain.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account2.RequestOtpUseCase
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.data.UserRepository
import app.location4.FusedLocationProviderClient2
import app.pay.usecase.BindCardUseCase
import app.pay.usecase.CardBindingSMSUseCaseParam
import app.pay.usecase.CardBindingSmsUseCase
import app.preferences.PreferenceStorage
import app.recaptcha.RecaptchaTokenProvider
import app.resource.ResourceHelper
import resource.Resource
import io.cyvenor.tada.rider.R
import app.rx2.addTo
import app.util.PhoneRegionResolver
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.data.legacy.app.param.ValidateOtpParam
import io.cyvenor.tada.rider.view.login.PhoneNumberData
import io.cyvenor.tada.rider.view.login.PhoneNumberState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CardBindingViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val requestOtpUseCase: RequestOtpUseCase,
    private val requestCardBindingSMSUseCase: CardBindingSmsUseCase,
    private val addUnionPayCardUseCase: BindCardUseCase,
    private val preference: PreferenceStorage,
    private val eventLogger: AnalyticsTracker,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val resourceProvider: ResourceHelper,
) : BaseViewModel() {

    /**
     * Each extra is read once here, and a missing key leaves the property null. Later code treats
     * null as nothing to restore or as a reason to use a fallback.
     */
    private val phoneNumberData = savedStateHandle.get<PhoneNumberData>("EXTRA_PHONE_NUMBER_DATA")
    /**
     * When present, this value is handed to startCountdown and used as the countdown length in
     * seconds.
     */
    private val requestSuccessTimestamp = savedStateHandle.get<Long>("EXTRA_REQUEST_SUCCESS")
    private val cardBindingParam = savedStateHandle.get<CardBindingParam>("EXTRA_CARD_BINDING_PARAM")
    private val cardDefault = savedStateHandle.get<Boolean>("EXTRA_CARD_DEFAULT")
    private val extraErrorMessage = savedStateHandle.get<String>("EXTRA_ERROR_MESSAGE")
    /**
     * Holds the running countdown coroutine so that starting a new countdown can cancel the old
     * one.
     */
    private var job: Job? = null

    /**
     * Starts in the idle state, with retry allowed and no counter shown.
     */
    private val validationState: MutableStateFlow<OtpThrottleUiModel> = MutableStateFlow(
        OtpThrottleUiModel(
            retryEnabled = true,
            countShow = false,
            countText = null
        )
    )
    private val resultLiveData = MutableLiveData<app.resource2.Resource<Boolean>>()

    /**
     * These event flows have no replay and no buffer, so a value emitted while nothing is
     * collecting is dropped.
     */
    private val unAvailableAccountEvents = MutableSharedFlow<UnAvailableAccountModel>()

    private val successEvents = MutableSharedFlow<Unit>() // 등록 성공 event

    private val invalidPhoneNumberEvents = MutableSharedFlow<PhoneNumberData>() //  잘못된 핸드폰 번호 event

    /**
     * Keeping one replayed message means a collector that subscribes later, for example after the
     * view is recreated, still gets the latest error until handleError clears it.
     */
    private val errorMessages = MutableSharedFlow<String>(replay = 1) // 오류 메시지 flow
    private val errorMessageEvents: SharedFlow<String> = errorMessages.asSharedFlow()

    private val dismissEvents = MutableSharedFlow<Unit>() // dismiss event
    private val dismissEvent: SharedFlow<Unit> = dismissEvents.asSharedFlow()

    init {
        // This runs before any view collects, so the replay buffer keeps the restored error for
        // the first collector.
        resumePending()
    }

    fun bindCard(cardBindingParam: CardBindingParam) {
        viewModelScope.launchSafely {
            // Binds the card passed in, not the saved cardBindingParam, together with the saved
            // default flag, which may be null.
            val result = addUnionPayCardUseCase.executeSafely(BindCardUseCase.Param(cardBindingParam, cardDefault))

            when (result) {
                is Resource.Success -> {
                    successEvents.emit(Unit)
                }
                is Resource.Error -> {
                    // Falls back to a generic string when the error carries no message.
                    showError(result.error?.message ?: resourceProvider.getStringById(R.string.error_unexpected))
                }
                is Resource.Loading -> {
                    // nothing to do
                }
            }
        }
    }

    fun resumePending() {
        // Calling this again re-emits the stored error and restarts the countdown from the full
        // saved value.
        extraErrorMessage?.let { emitErrorMessage(it) }
        requestSuccessTimestamp?.let { startCountdown(it) }
    }

    fun getCardBindingParam() = cardBindingParam
    fun getUserInfo() = userRepository.getDeviceId()
    fun getInvalidPhoneNumberEvents() = invalidPhoneNumberEvents.asSharedFlow()
    fun getErrorMessages(): SharedFlow<String> = errorMessageEvents
    fun getSuccessEvent(): SharedFlow<Unit> = successEvents.asSharedFlow()
    fun getDismissEvent(): SharedFlow<Unit> = dismissEvent
    fun getValidationState(): StateFlow<OtpThrottleUiModel> = validationState.asStateFlow()
    fun getPhoneNumberData() = phoneNumberData
    fun getResultLiveData(): LiveData<app.resource2.Resource<Boolean>> = resultLiveData
    fun getUnAvailableAccountEvents() = unAvailableAccountEvents.asSharedFlow()

    fun handleError(errorMessage: String) {
        // While a countdown runs, retry is disabled, so the error is only shown again.
        if (!getValidationState().value.retryEnabled) {
            emitErrorMessage(errorMessage)
            return
        }

        eventLogger.trackResendSmsClicked()

        // With retry enabled, the view is told to dismiss. The stored error is then cleared so a
        // later collector does not replay it.
        viewModelScope.launch {
            dismissEvents.emit(Unit)
            errorMessages.resetReplayCache()
        }
    }

    fun requestCardBinding(cardNumber: String, cvn2: String, phoneNumberData: PhoneNumberData) {
        viewModelScope.launchSafely {
            val result = requestCardBindingSMSUseCase.executeSafely(
                CardBindingSMSUseCaseParam(cardNumber, cvn2, phoneNumberData)
            )
            when (result) {
                is Resource.Success -> {
                    // The SMS request succeeded, so retry is locked for the throttle period of the
                    // phone's region.
                    startCountdown(resolveThrottleSeconds())
                }
                is Resource.Error -> {
                    emitErrorMessage(result.error?.message ?: resourceProvider.getStringById(R.string.error_unexpected))
                }
                else -> Unit
            }
        }
    }

    fun validatePhone(phoneValidateParam: PhoneNumberState, tadaRecaptcha: RecaptchaTokenProvider, deviceUuid: String) {
        viewModelScope.launchSafely {
            val phoneNumberData = phoneValidateParam.phoneNumberData
            tadaRecaptcha.fetchToken(eventLogger).let {
                // A token with a null or blank url is reported as an invalid phone number, and no
                // OTP request is made.
                if (it.url.isNullOrBlank()) {
                    invalidPhoneNumberEvents.emit(phoneNumberData)
                } else {
                    val result = requestOtpUseCase.executeSafely(
                        RequestOtpUseCase.Param(phoneNumberData, it, deviceUuid, fusedLocationProviderClient)
                    )

                    when (result) {
                        is Resource.Success -> {
                            when (result.data) {
                                is RequestOtpUseCase.Result.OtpUpdate -> {
                                    // Seconds sent by the server take precedence. For example, a
                                    // null value with no region match gives 60 seconds.
                                    startCountdown(result.data.otpThrottleSeconds ?: resolveThrottleSeconds())
                                }
                                RequestOtpUseCase.Result.AlreadyExistWithDrawalRequest -> {
                                    emitUnavailableAccount(UnAvailableAccountType.AlreadyExistWithDrawalRequest, phoneValidateParam.phoneNumberData.phone)
                                }
                                RequestOtpUseCase.Result.AlreadyDeletedAccount -> {
                                    emitUnavailableAccount(UnAvailableAccountType.AlreadyDeletedAccount, phoneValidateParam.phoneNumberData.phone)
                                }
                                RequestOtpUseCase.Result.InvalidPhone -> {
                                    invalidPhoneNumberEvents.emit(phoneNumberData)
                                }
                                is RequestOtpUseCase.Result.OtpThrottle -> {
                                }
                                RequestOtpUseCase.Result.UserIsBanned -> {
                                }
                            }
                        }
                        is Resource.Error -> {
                            // Errors whose message is null or blank are not shown.
                            if (!result.error?.message.isNullOrBlank()) {
                                emitErrorMessage(result.error?.message!!)
                            }
                        }
                        is Resource.Loading -> {
                            // nothing to do
                        }
                    }
                }
            }
        }
    }

    /**
     * OTP 검증한다.
     */
    fun validateOtp(phone: String, code: String) {
        // The call runs on the io scheduler and delivers its result on the main thread. The
        // subscription is registered with the base class's disposables.
        userRepository.validateOtp(ValidateOtpParam(phone, code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                resultLiveData.value = result
            }
            .addTo(getDisposables())
    }


    private fun startCountdown(seconds: Long) {
        // Cancelling first keeps a single countdown writing to validationState. Two running at
        // once would overwrite each other's values.
        job?.cancel()
        job = viewModelScope.launch {
            countdownFlow(seconds)
                .distinctUntilChanged()
                .collect { remainSeconds ->
                    validationState.emit(createValidationState(remainSeconds))
                }
        }
    }

    private fun countdownFlow(seconds: Long): Flow<Long> = flow {
        // Emits seconds + 1 values, one per second, ending at 0. For 3 it emits 3, 2, 1 and 0,
        // which createValidationState turns into "3", "2" and "1" with retry disabled, then the
        // idle state.
        for (i in 0..seconds) {
            emit(seconds - i)
            kotlinx.coroutines.delay(1000)
        }
    }

    /**
     * Uses the saved phone number, not the one passed to a request. It returns the region's
     * throttle when the region resolves, otherwise 60 seconds.
     */
    private fun resolveThrottleSeconds(): Long = phoneNumberData?.phone?.let { phoneNumber -> PhoneRegionResolver.regionForPhone(phoneNumber)?.otpThrottleSeconds } ?: 60L

    private fun createValidationState(seconds: Long?): OtpThrottleUiModel {
        // Zero, negative or null all mean the countdown is over and retry is allowed again.
        return if (seconds == null || seconds <= 0) {
            OtpThrottleUiModel(
                retryEnabled = true,
                countShow = false,
                countText = null
            )
        } else {
            OtpThrottleUiModel(
                retryEnabled = false,
                countShow = true,
                countText = seconds.toString()
            )
        }
    }

    /**
     * 오류 메시지 버퍼 (replay = 1)에 저장하기 위한 실행 이벤트 전달
     */
    private fun emitErrorMessage(message: String) {
        // emit suspends, so it is launched in a coroutine. With replay = 1, the new message
        // replaces any earlier one in the buffer.
        viewModelScope.launch {
            errorMessages.emit(message)
        }
    }

    private fun emitUnavailableAccount(type: UnAvailableAccountType, phoneNumber: String?) {
        // The emit runs in a coroutine, so this can be called from non-suspending code.
        viewModelScope.launch {
            unAvailableAccountEvents.emit(
                UnAvailableAccountModel(type)
            )
        }
    }

    companion object
}
