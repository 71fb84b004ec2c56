/*
 * Checks a submitted phone number and sends it down one path: a card-binding SMS request when card
 * data carries both number and cvn2, otherwise a recaptcha token fetch that either hands the
 * number straight back to the UI or requests an OTP. Outcomes fan out to separate streams for OTP
 * results, unavailable-account events, error messages and a loading flag. The set of rejected
 * numbers is shared state: submitPhoneNumber fills it and checkPhoneNumberUsed reads it. Region
 * loading runs on its own and feeds regionCodeFlow.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.RequestOtpUseCase
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.data.UserRepository
import app.livedata.ActionEvent
import app.location4.FusedLocationProviderClient2
import app.pay.usecase.CardBindingSMSUseCaseParam
import app.pay.usecase.CardBindingSmsUseCase
import app.phone.parse.PhoneNumberHelper
import app.preferences.PreferenceStorage
import app.recaptcha.RecaptchaTokenProvider
import resource.Resource
import app.util.PhoneRegionResolver
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.login.PhoneNumberData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PhoneNumberViewModel(
    private val userRepository: UserRepository,
    private val requestOtpUseCase: RequestOtpUseCase,
    private val requestCardBindingSMSUseCase: CardBindingSmsUseCase,
    private val preference: PreferenceStorage,
    private val eventLogger: AnalyticsTracker,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val phoneNumberUtilProvider: PhoneNumberHelper,
    private val getRegionUseCase: GetRegionUseCase
): BaseViewModel() {
    /**
     * No replay and no buffer, so an OTP result emitted while nothing collects is lost; while
     * collectors are present, emit suspends until each has taken the value.
     */
    private val _otpFlow = MutableSharedFlow<OtpResultUiModel>()
    /**
     * LiveData keeps the latest ActionEvent, so an observer that attaches later still receives the
     * most recent card-binding result.
     */
    private val _cardBindingSmsLiveData = MutableLiveData<ActionEvent<Resource<*>>>()
    private val _accountErrorFlow = MutableSharedFlow<UnAvailableAccountModel>()
    /**
     * Receives the submitted number only when the recaptcha token comes back with a null or blank
     * url.
     */
    private val _phoneNumberData = MutableSharedFlow<PhoneNumberData>()

    /**
     * Starts true and is set false whenever a number is rejected. Example: after "0123" is
     * rejected, checkPhoneNumberUsed("0123") emits false while any other string emits true; as a
     * StateFlow, re-emitting the current value does not notify collectors again.
     */
    private val _loadingFlow = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()
    private val _errorMessageFlow = MutableSharedFlow<String>()
    val errorMessageFlow: SharedFlow<String> = _errorMessageFlow.asSharedFlow()
    // Phone numbers rejected as invalid, either locally or by the server
    private val notUsedPhoneNumbers = hashSetOf<String>()

    private val _regionCodeFlow = MutableSharedFlow<String>()
    val regionCodeFlow: SharedFlow<String> = _regionCodeFlow.asSharedFlow()

    /**
     * Reads notUsedPhoneNumbers inside a coroutine; emitting to a MutableStateFlow never suspends,
     * so the flag updates as soon as the coroutine runs.
     */
    fun checkPhoneNumberUsed(phoneString: String) {
        viewModelScope.launch {
            _loadingFlow.emit(notUsedPhoneNumbers.contains(phoneString).not())
        }
    }

    /**
     * Passes false into GetRegionUseCase.Param; when the returned country maps to no Region,
     * fromCode yields null and nothing is emitted, so regionCodeFlow collectors receive no value.
     */
    fun loadRegion() {
        launchWithCatching {
            val regionInfo = getRegionUseCase.runInScope(GetRegionUseCase.Param(false))
            Region.fromCode(regionInfo.country)?.let {
                _regionCodeFlow.emit(it.code)
            }
        }
    }

    fun getCardBindingSmsLiveData(): LiveData<ActionEvent<Resource<*>>> = _cardBindingSmsLiveData
    fun getPhoneNumberData() = _phoneNumberData.asSharedFlow()
    /**
     * Each access wraps the same underlying flow in a new read-only view.
     */
    val otpFlow get() = _otpFlow.asSharedFlow()

    fun getStoredPreference() = preference.phone2

    fun getAccountErrorFlow() = _accountErrorFlow.asSharedFlow()

    /**
     * Writes both tokens unconditionally, so null values go to the repository as they are.
     */
    fun saveUserIdentifiers(token: String?, refreshToken: String?) {
        userRepository.setAccessToken(token)
        userRepository.setRefreshToken(refreshToken)
    }

    /**
     * Emits from its own coroutine, so the submit coroutine's when branch finishes without waiting
     * for account-error collectors.
     */
    private fun emitUnavailableAccount(type: UnAvailableAccountType) {
        viewModelScope.launch {
            _accountErrorFlow.emit(UnAvailableAccountModel(type))
        }
    }

    fun submitPhoneNumber(
        cardBindingData: CardBindingParam?,
        phoneNumberData: PhoneNumberData,
        tadaRecaptcha: RecaptchaTokenProvider,
        deviceUuid: String?
    ) {
        viewModelScope.launchSafely {
            // Local validation runs first; an invalid number is remembered and the loading flag
            // cleared before any card-binding request, token fetch or network call.
            if (phoneNumberUtilProvider.isValidPhoneNumber(phoneNumberData.phone, phoneNumberData.countryNameCode).not()) {
                notUsedPhoneNumbers.add(phoneNumberData.phone)
                _loadingFlow.emit(false)
                return@launchSafely
            }

            // Card binding needs both cvn2 and cardNumber; if either is null, or cardBindingData
            // itself is null, control falls through to the recaptcha and OTP path.
            val cvn2 = cardBindingData?.cvn2
            val cardNumber = cardBindingData?.cardNumber
            if (cvn2 != null && cardNumber != null) {
                _cardBindingSmsLiveData.value = ActionEvent(
                    requestCardBindingSMSUseCase.executeSafely(
                        CardBindingSMSUseCaseParam(cardNumber, cvn2, phoneNumberData)
                    )
                )

                // Returning here keeps a card-binding submit from also requesting an OTP.
                return@launchSafely
            }

            // The url field of the fetched token decides whether an OTP request is made at all.
            val urlRoute = tadaRecaptcha.fetchToken(eventLogger)
            if (urlRoute.url.isNullOrBlank()) {
                _phoneNumberData.emit(phoneNumberData)
            } else {
                when (val requestOtpResult = requestOtpUseCase.executeSafely(
                    RequestOtpUseCase.Param(
                        phoneNumberData = phoneNumberData,
                        recaptchaToken = urlRoute,
                        deviceUuid = deviceUuid,
                        fusedLocationProviderClient = fusedLocationProviderClient
                    )
                )) {
                    is Resource.Success -> {
                        // OtpUpdate falls back to PhoneRegionResolver's throttle for this number
                        // when the server sends no throttle seconds; OtpThrottle forwards its
                        // seconds and error message unchanged. The two account states go through
                        // emitUnavailableAccount rather than the OTP flow.
                        when (val data = requestOtpResult.data) {
                            is RequestOtpUseCase.Result.OtpUpdate -> _otpFlow.emit(
                                OtpResultUiModel(
                                    phoneNumberData,
                                    data.otpThrottleSeconds ?: PhoneRegionResolver.getOtpThrottle(phoneNumberData)
                                )
                            )
                            is RequestOtpUseCase.Result.AlreadyDeletedAccount -> emitUnavailableAccount(
                                UnAvailableAccountType.AlreadyDeletedAccount
                            )
                            is RequestOtpUseCase.Result.AlreadyExistWithDrawalRequest -> emitUnavailableAccount(
                                UnAvailableAccountType.AlreadyExistWithDrawalRequest
                            )
                            is RequestOtpUseCase.Result.OtpThrottle -> _otpFlow.emit(
                                OtpResultUiModel(phoneNumberData, data.otpThrottleSeconds, data.errorMessage)
                            )
                            is RequestOtpUseCase.Result.InvalidPhone -> {
                                // A server-side rejection is recorded just like the local check,
                                // so a later checkPhoneNumberUsed with this number emits false.
                                notUsedPhoneNumbers.add(phoneNumberData.phone)
                                _loadingFlow.emit(false)
                            }
                            is RequestOtpUseCase.Result.UserIsBanned -> {  }
                        }
                    }
                    is Resource.DataResultError -> {
                        // Only a non-blank error message is emitted; past the isNullOrBlank check
                        // the value is non-null, so the !! does not throw.
                        val errorMessage = requestOtpResult.error?.message
                        if (errorMessage.isNullOrBlank().not()) {
                            _errorMessageFlow.emit(errorMessage!!)
                        }
                    }
                    is Resource.Loading -> {}
                }
            }
        }
    }
}
