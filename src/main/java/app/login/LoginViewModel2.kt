/*
 * Drives the login screen: it checks identifiers, validates a phone number and requests a one-time
 * code, performs OAuth login followed by a user fetch, and runs a sign-up check. Lasting state
 * reaches the UI through LiveData, one-off events through shared flows, and the loading flag
 * through a StateFlow. Coroutine work runs in viewModelScope, while the sign-up check uses an Rx
 * chain whose disposable goes into the base class's disposables. validatePhone and
 * checkPhoneRegistered share the set of rejected numbers, so an earlier validation decides what a
 * later registration check emits.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.CheckIdentifierUseCase
import app.account2.LoadByImeiUseCase
import app.account2.OAuthLoginUseCase
import app.account2.RequestOtpUseCase
import app.account2.ShouldFetchUseCase
import app.account2.UrlRoute
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.data.UserRepository
import app.location4.FusedLocationProviderClient2
import app.phone.parse.PhoneNumberHelper
import app.preferences.PreferenceStorage
import app.recaptcha.RecaptchaTokenProvider
import resource.Resource
import app.rx2.addTo
import app.util.PhoneRegionResolver
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.data.legacy.app.response.CheckSignUpResponse
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.view.login.PhoneNumberState
import io.cyvenor.tada.rider.view.login.PhoneNumberData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel2(
    private val userRepository: UserRepository,
    private val requestOtpUseCase: RequestOtpUseCase,
    private val preference: PreferenceStorage,
    private val eventLogger: AnalyticsTracker,
    private val phoneNumberUtilProvider: PhoneNumberHelper,
    private val loginUseCase: OAuthLoginUseCase,
    private val checkIdentifierUseCase: CheckIdentifierUseCase,
    private val getUserUseCase: ShouldFetchUseCase,
    private val getLongRefreshTokenUseCase: LoadByImeiUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2
) : BaseViewModel() {

    /**
     * Holds the OAuth flow state: Loading or Error from the login call, then the whole result of
     * the user fetch, so observers see Success only once the user is loaded.
     */
    private val _loginResults = MutableLiveData<Resource<Any?>>()
    private val _checkIdentifierResults = MutableLiveData<CheckIdentifierUseCase.CheckIdentifierResult>()

    private val _unAvailableAccountEvent = MutableSharedFlow<UnAvailableAccountModel>()

    /**
     * Error texts from failed identifier checks and code requests; null or blank messages are
     * dropped before reaching this flow. With no replay, a message emitted while nobody collects
     * is lost.
     */
    private val _errorMessage = MutableSharedFlow<String>()
    private val errorMessageFlow: SharedFlow<String> = _errorMessage.asSharedFlow()

    /**
     * Emitted on every failed identifier check, before any error text, so the field can be marked
     * even when the error carries no message.
     */
    private val _isInvalidIdentifier = MutableSharedFlow<Unit>()
    private val isInvalidIdentifier: SharedFlow<Unit> = _isInvalidIdentifier.asSharedFlow()

    private val _signUpResults = MutableLiveData<app.resource2.Resource<CheckSignUpResponse>>()

    /**
     * Carries the phone data and throttle seconds after a code request, plus the error text when
     * the request was throttled.
     */
    private val _onOtpRequestCompleted = MutableSharedFlow<OtpResultUiModel>()

    /**
     * Starts as true. As a StateFlow it conflates equal values, so emitting the value it already
     * holds reaches no collector again.
     */
    private val _isLoading = MutableStateFlow(true)
    private val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Emitted with the phone data when the recaptcha step yields no URL, in place of requesting a
     * code.
     */
    private val _onPhoneRegistered = MutableSharedFlow<PhoneNumberData>()

    /**
     * Only ever receives true, for a banned user from either the identifier check or the code
     * request.
     */
    private val _isAccountExist = MutableSharedFlow<Boolean>()
    private val isAccountExist: SharedFlow<Boolean> = _isAccountExist.asSharedFlow()

    /**
     * Phone strings rejected as invalid, either locally in validatePhone or by the code request.
     * Entries are never removed, so a rejection lasts as long as this ViewModel.
     */
    private val _checkedPhones = HashSet<String>()

    fun checkIdentifier(
        type: IdentifierType,
        identifier: String,
        imei: String
    ) {
        // Loading from the use case changes nothing here; only the final Error or Success is acted
        // on.
        viewModelScope.launch {
            val identifierModel = IdentifierModel(
                type.value,
                identifier,
                imei
            )
            val result = checkIdentifierUseCase.executeSafely(identifierModel)
            when (result) {
                Resource.Loading -> {}

                is Resource.Error -> {
                    _isInvalidIdentifier.emit(Unit)

                    val errorMessage = result.error?.message
                    if (errorMessage.isNullOrBlank().not()) {
                        _errorMessage.emit(errorMessage!!)
                    }
                }

                is Resource.Success -> {
                    // Only the CheckIdentifier case becomes LiveData state; deleted or
                    // withdrawal-pending accounts turn into an unavailable-account event, and a
                    // banned user emits true on the account-exists flow.
                    when (val data = result.data) {
                        is CheckIdentifierUseCase.CheckIdentifierResult.CheckIdentifier -> {
                            _checkIdentifierResults.value = data
                        }

                        is CheckIdentifierUseCase.CheckIdentifierResult.AlreadyDeletedAccount -> {
                            emitUnAvailableAccountModel(UnAvailableAccountType.AlreadyDeletedAccount)
                        }

                        is CheckIdentifierUseCase.CheckIdentifierResult.AlreadyExistWithDrawalRequest -> {
                            emitUnAvailableAccountModel(UnAvailableAccountType.AlreadyExistWithDrawalRequest)
                        }

                        is CheckIdentifierUseCase.CheckIdentifierResult.UserIsBanned -> {
                            _isAccountExist.emit(true)
                        }
                    }
                }
            }

        }
    }

    /**
     * Launches its own coroutine, so the calling branch goes on without waiting for the event to
     * be collected.
     */
    private fun emitUnAvailableAccountModel(type: UnAvailableAccountType) {
        viewModelScope.launch {
            _unAvailableAccountEvent.emit(UnAvailableAccountModel(type))
        }
    }

    /**
     * Example: after validatePhone rejected "123", checkPhoneRegistered("123") emits false; any
     * number not in the set emits true.
     */
    fun checkPhoneRegistered(phoneString: String) {
        viewModelScope.launch {
            // false when this number was already rejected as invalid
            val isNamedInvalid = _checkedPhones.contains(phoneString).not()
            _isLoading.emit(isNamedInvalid)
        }
    }

    fun signUp(param: CheckSignUpParam) {
        // The check runs on the IO scheduler and its result is set on the main thread, which
        // LiveData.value requires; the disposable is then kept in the base class's collection.
        val disposable = userRepository.checkSignup2(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _signUpResults.value = it
            }
        disposable.addTo(getDisposables())
    }

    fun getIdentifierCheckResultsLiveData(): LiveData<CheckIdentifierUseCase.CheckIdentifierResult> {
        return _checkIdentifierResults
    }

    fun getSignUpResults(): LiveData<app.resource2.Resource<CheckSignUpResponse>> {
        return _signUpResults
    }

    /**
     * The accessors hand out read-only views; callers of these flows cannot emit into them.
     */
    fun getInvalidIdentifierFlow(): SharedFlow<Unit> {
        return isInvalidIdentifier
    }

    fun getPhoneRegisteredFlow(): SharedFlow<PhoneNumberData> {
        return _onPhoneRegistered.asSharedFlow()
    }

    fun getLoginResultsLiveData(): LiveData<Resource<Any?>> {
        return _loginResults
    }

    fun getOtpRequestFlow(): SharedFlow<OtpResultUiModel> {
        return _onOtpRequestCompleted.asSharedFlow()
    }

    fun getIsLoading(): StateFlow<Boolean> {
        return isLoading
    }

    fun getErrorMessageFlowState(): SharedFlow<String> {
        return errorMessageFlow
    }

    fun getUnAvailableAccountFlow(): SharedFlow<UnAvailableAccountModel> {
        return _unAvailableAccountEvent.asSharedFlow()
    }

    fun getAccountExistsFlowState(): SharedFlow<Boolean> {
        return isAccountExist
    }

    fun loginWithOAuth(param: OAuthParam) {
        viewModelScope.launch {
            // A successful login is not published directly; handleOAuthResult fetches the user and
            // publishes that result instead.
            val result = loginUseCase.executeSafely(param)
            when (result) {
                is Resource.Success -> {
                    handleOAuthResult(param)
                }

                is Resource.Error -> {
                    _loginResults.value = Resource.Error(result.error)
                }

                Resource.Loading -> {
                    _loginResults.value = Resource.Loading
                }
            }
        }
    }

    /**
     * Access token is stored before refresh token; nulls are handed to the repository as they are.
     */
    fun saveTokens(accessToken: String?, refreshToken: String?) {
        userRepository.setAccessToken(accessToken)
        userRepository.setRefreshToken(refreshToken)
    }

    fun validatePhone(
        phoneValidateParam: PhoneNumberState,
        tadaRecaptcha: RecaptchaTokenProvider,
        deviceUuid: String?
    ) {
        viewModelScope.launchSafely {
            // 유효한 전화번호인지 검사
            val phoneNumberData = phoneValidateParam.phoneNumberData
            // Both tests read phoneNumberData even for a Failure state, so a refused field still
            // records its number.
            when {
                phoneValidateParam is PhoneNumberState.Failure
                        || phoneNumberUtilProvider.isValidPhoneNumber(
                    phoneNumberData.phone,
                    phoneNumberData.countryNameCode
                ).not() -> {
                    // A number the phone field refused, or one failing the check here, asks for
                    // no code. Recording the number makes a later checkPhoneRegistered call for it
                    // emit false instead of starting a load.
                    _checkedPhones.add(phoneNumberData.phone)
                    _isLoading.emit(false)
                    return@launchSafely
                }
            }

            // 리캡챠 토큰 가져오기
            val urlRoute: UrlRoute = tadaRecaptcha.fetchToken(eventLogger)
            // A null or blank recaptcha URL skips the code request and emits the number on the
            // phone-registered flow instead.
            if (urlRoute.url.isNullOrBlank()) {
                _onPhoneRegistered.emit(phoneNumberData)
                return@launchSafely
            }

            // otp 요청
            val otpParam = RequestOtpUseCase.Param(
                phoneNumberData,
                urlRoute,
                deviceUuid,
                fusedLocationProviderClient
            )

            val result = requestOtpUseCase.executeSafely(otpParam)
            when (result) {
                is Resource.Loading -> {}

                is Resource.Error -> {
                    // An error produces an event only when its message is non-blank; otherwise
                    // nothing is emitted.
                    result.error?.message?.takeIf { it.isNotBlank() }
                        ?.let { message ->
                            _errorMessage.emit(message)
                        }
                }

                is Resource.Success -> {
                    when (val resultValue = result.data) {
                        is RequestOtpUseCase.Result.OtpUpdate -> {
                            // A throttle given by the server always wins; only when it is null is
                            // a value derived from the phone data by PhoneRegionResolver.
                            val otpThrottle = resultValue.otpThrottleSeconds
                                ?: PhoneRegionResolver.getOtpThrottle(phoneNumberData)
                            _onOtpRequestCompleted.emit(OtpResultUiModel(phoneNumberData, otpThrottle))
                        }

                        is RequestOtpUseCase.Result.AlreadyDeletedAccount -> {
                            emitUnAvailableAccountModel(UnAvailableAccountType.AlreadyDeletedAccount)
                        }

                        is RequestOtpUseCase.Result.AlreadyExistWithDrawalRequest -> {
                            emitUnAvailableAccountModel(UnAvailableAccountType.AlreadyExistWithDrawalRequest)
                        }

                        is RequestOtpUseCase.Result.OtpThrottle -> {
                            // Unlike OtpUpdate, the server seconds are used as given with no
                            // fallback, and the result's error message is passed along.
                            val otpThrottle = resultValue.otpThrottleSeconds
                            _onOtpRequestCompleted.emit(
                                OtpResultUiModel(phoneNumberData, otpThrottle, resultValue.errorMessage)
                            )
                        }

                        is RequestOtpUseCase.Result.InvalidPhone -> {
                            // Same effect as a local rejection: a later checkPhoneRegistered for
                            // this number emits false.
                            _checkedPhones.add(phoneNumberData.phone)
                            _isLoading.emit(false)
                        }

                        is RequestOtpUseCase.Result.UserIsBanned -> {
                            _isAccountExist.emit(true)
                        }
                    }
                }
            }

        }
    }

    private fun handleOAuthResult(param: OAuthParam) {
        viewModelScope.launch {
            // Whatever the fetch returns, Loading, Error or Success, replaces the login result
            // wholesale.
            val result = getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(true))
            _loginResults.value = result
            if (result is Resource.Success) {
                // The type comes from the param alone: a null idtoken counts as PHONE, any idtoken
                // as GOOGLE.
                val loginType = if (param.idtoken == null) IdentifierType.PHONE else IdentifierType.GOOGLE

                eventLogger.trackLogin(param.fbid, loginType)
                // The Success data is cast to UserModel; null profile fields are sent to the
                // tracker as empty strings.
                val userData = result.data as UserModel
                eventLogger.setUserProfile(
                    userData.name ?: "",
                    userData.email ?: "",
                    userData.gender ?: "",
                    userData.phone ?: ""
                )
            }
        }
    }
}
