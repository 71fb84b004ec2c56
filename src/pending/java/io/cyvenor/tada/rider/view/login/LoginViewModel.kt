/*
 * Runs the login screen's logic: it checks identifiers, validates phone numbers and requests OTPs,
 * signs in by OAuth or IMEI, and checks sign-up status. Lasting results go to the UI through
 * LiveData fields, and one-off events (errors, token expiry, unavailable accounts, OTP requests,
 * phone validation) go through shared flows. Phone availability is a StateFlow. Most work runs in
 * viewModelScope coroutines, while checkSignUp uses RxJava and registers its subscription with the
 * base class's compositeDisposable. validatePhoneNumber writes to usedPhoneNumbers and
 * checkPhoneNumberAvailable reads it, so results from the first change what the second reports.
 */
package io.cyvenor.tada.rider.view.login

import app.analytics.AnalyticsTracker as EventLogger
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.IdentifierModel
import com.prisania.easiway.ewsharedlibrary.Models.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckSignUpParam
import com.prisania.easiway.ewsharedlibrary.Models.Params.OAuthParam
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.model.UnAvailableAccountModel
import io.cyvenor.tada.rider.model.UnAvailableAccountType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.location.LocationProviderClient
import app.login.OtpResultUiModel as OtpRequest
import phone.PhoneNumberHelper
import phone.PhoneNumberUtilProvider
import app.preferences.PreferenceStorage as Preference
import app.recaptcha.RecaptchaTokenProvider as TadaRecaptcha
import app.data.UserRepository
import app.livedata.ActionEvent as Event
import resource.Resource
import app.account2.CheckIdentifierUseCase
import app.account2.LoadByImeiUseCase as GetLongRefreshTokenUseCase
import usecase.GetUserUseCase
import app.account2.OAuthLoginUseCase as LoginUseCase
import app.account2.RequestOtpUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class LoginViewModel(
    private val userRepository: UserRepository,
    private val requestOtpUseCase: RequestOtpUseCase,
    private val preference: Preference,
    private val eventLogger: EventLogger,
    private val phoneNumberUtilProvider: PhoneNumberUtilProvider,
    private val loginUseCase: LoginUseCase,
    private val checkIdentifierUseCase: CheckIdentifierUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getLongRefreshTokenUseCase: GetLongRefreshTokenUseCase,
    private val fusedLocationProviderClient: LocationProviderClient,
) : BaseViewModel() {

    private val loginState = MutableLiveData<Resource<*>>()

    private val identifierCheckState = MutableLiveData<CheckIdentifierUseCase.Result>()

    /**
     * These shared flows are created with no replay or buffer, so an event emitted while nothing
     * collects is dropped, and emit suspends until every current collector has taken the value.
     */
    private val unavailableAccountChannel = MutableSharedFlow<UnAvailableAccountModel>()

    private val errorMessageChannel = MutableSharedFlow<String>()
    private val errorMessageFlow: SharedFlow<String> = errorMessageChannel.asSharedFlow()

    private val tokenExpiredChannel = MutableSharedFlow<Unit>()
    private val tokenExpiredFlow: SharedFlow<Unit> = tokenExpiredChannel.asSharedFlow()

    private val phoneCheckState = MutableLiveData<Event<Resource<*>>>()

    private val signUpState = MutableLiveData<Resource<*>>()

    private val otpRequestChannel = MutableSharedFlow<OtpRequest>()

    /**
     * Starts as true so a fresh screen shows the number as available; StateFlow skips equal
     * values, so two false emissions in a row reach collectors only once.
     */
    private val phoneAvailability = MutableStateFlow(true)
    private val phoneAvailabilityFlow: StateFlow<Boolean> = phoneAvailability.asStateFlow()

    private val phoneValidationChannel = MutableSharedFlow<PhoneNumberData>()

    // Phone numbers already rejected; a number in here is reported as unavailable.
    private val usedPhoneNumbers: HashSet<String> = hashSetOf()

    /**
     * Only setRecaptchaCallback writes this and only getRecaptchaCallback reads it; nothing else
     * in the view model uses it.
     */
    private var recaptchaCallback: BiometricPrompt.CryptoObject? = null

    /**
     * Called only after loginWithOAuth succeeds; it fetches the user and posts that result,
     * success or error, to loginState. On success it logs the login type from the OAuth fields in
     * priority order: with fbid null and idtoken set, the type is GOOGLE, and with both null it is
     * PHONE. fbid is passed as the first argument even when it is null.
     */
    private fun dispatchOAuthSuccess(oAuthParam: OAuthParam) {
        viewModelScope.launch {
            val userResult = getUserUseCase.execute(GetUserUseCase.Params(true))
            loginState.setValue(userResult)

            if (userResult is Resource.Success<*>) {
                eventLogger.logLogin(
                    oAuthParam.fbid,
                    if (oAuthParam.fbid != null) IdentifierType.FACEBOOK
                    else if (oAuthParam.idtoken != null) IdentifierType.GOOGLE
                    else IdentifierType.PHONE)

                // Null profile fields become empty strings, so setUserProperties always gets four
                // non-null values.
                with(userResult.data as UserModel) {
                    eventLogger.setUserProperties(name ?: "",
                                                  email ?: "",
                                                  gender ?: "",
                                                  phone ?: "")
                }
            }
        }
    }

    /**
     * Launches its own coroutine so callers can continue without waiting for a collector; a given
     * identifier is reformatted through PhoneNumberHelper, and a null one stays null, which is how
     * the identifier-check path calls it.
     */
    private fun emitUnavailableAccount(
        type: UnAvailableAccountType,
        identifier: String? = null,
    ) {
        viewModelScope.launch {
            unavailableAccountChannel.emit(UnAvailableAccountModel(
                type,
                identifier?.let { PhoneNumberHelper.parse(it).format() }
            ))
        }
    }

    fun checkIdentifier(type: IdentifierType,
                        identifier: String,
                        imei: String) {
        viewModelScope.launch {
            val identifierCheckResult = checkIdentifierUseCase.execute(IdentifierModel(
                type.value,
                identifier,
                imei
            ))

            // Only the Checked result reaches identifierCheckState; the deleted and
            // withdrawal-requested results go to the unavailable-account flow instead, so LiveData
            // observers never see those two states. Loading is ignored.
            when (identifierCheckResult) {
                is Resource.Success<*> -> {
                    val checkIdentifierEntity = identifierCheckResult
                        .data as CheckIdentifierUseCase.Result

                    when (checkIdentifierEntity) {
                        is CheckIdentifierUseCase.Result.Checked -> identifierCheckState.setValue(checkIdentifierEntity)
                        CheckIdentifierUseCase.Result.AlreadyDeleted -> emitUnavailableAccount(
                            UnAvailableAccountType.AlreadyDeletedAccount
                        )
                        CheckIdentifierUseCase.Result.WithdrawalRequested -> emitUnavailableAccount(
                            UnAvailableAccountType.AlreadyExistWithDrawalRequest
                        )
                    }
                }

                is Resource.Error -> {
                    // Every error from the identifier check signals token expiry first, and only
                    // then emits the message, skipping a null or blank one.
                    tokenExpiredChannel.emit(Unit)

                    val errorMessage = identifierCheckResult.error?.message

                    if (!errorMessage.isNullOrBlank()) {
                        errorMessageChannel.emit(errorMessage)
                    }
                }

                Resource.Loading -> {}
            }
        }
    }

    fun checkPhoneNumberAvailable(phoneString: String) {
        viewModelScope.launch {
            // Compares exact strings, so the same number written in another format is not found
            // and is reported as available.
            val isPhoneNumberAvailable = !usedPhoneNumbers.any { it == phoneString }
            phoneAvailability.emit(isPhoneNumberAvailable)
        }
    }

    fun checkSignUp(param: CheckSignUpParam) {
        // Work runs on the io scheduler and results are delivered on the main thread, where
        // MutableLiveData.setValue must be called; only a success callback is supplied here.
        val disposable = userRepository.checkSignUp(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                signUpState.setValue(result)
            }
        disposable.addTo(compositeDisposable)
    }

    fun observeIdentifierCheckState(): LiveData<CheckIdentifierUseCase.Result> {
        return identifierCheckState
    }

    fun observeSignUpState(): LiveData<Resource<*>> {
        return signUpState
    }

    fun observeTokenExpired(): SharedFlow<Unit> {
        return tokenExpiredFlow
    }

    fun getRecaptchaCallback(): BiometricPrompt.CryptoObject? {
        return recaptchaCallback
    }

    fun observePhoneValidation(): SharedFlow<PhoneNumberData> {
        // Each call wraps the same flow again, so every caller sees the same events.
        return phoneValidationChannel.asSharedFlow()
    }

    fun observePhoneCheckState(): LiveData<Event<Resource<*>>> {
        return phoneCheckState
    }

    fun observeLoginState(): LiveData<Resource<*>> {
        return loginState
    }

    /**
     * The use case's Resource, including an error, is wrapped in an Event and posted to
     * phoneCheckState without being inspected.
     */
    fun loginWithImei(imei: String) {
        viewModelScope.launch {
            val param = GetLongRefreshTokenUseCase.Params(imei)
            val getOtpResult = getLongRefreshTokenUseCase.execute(param)
            phoneCheckState.setValue(Event(getOtpResult))
        }
    }

    fun observeOtpRequests(): SharedFlow<OtpRequest> {
        return otpRequestChannel.asSharedFlow()
    }

    fun observePhoneAvailability(): StateFlow<Boolean> {
        return phoneAvailabilityFlow
    }

    fun observeErrorMessage(): SharedFlow<String> {
        return errorMessageFlow
    }

    fun observeUnavailableAccount(): SharedFlow<UnAvailableAccountModel> {
        return unavailableAccountChannel.asSharedFlow()
    }

    fun loginWithOAuth(param: OAuthParam) {
        viewModelScope.launch {
            // On success the user fetch runs in a separate coroutine, so loginState gets the user
            // result, not the login result; an error is rewrapped keeping only its error.
            when (val result = loginUseCase.execute(param)) {
                is Resource.Success<*> -> dispatchOAuthSuccess(param)
                is Resource.Error -> loginState.setValue(Resource.Error(result.error))
                is Resource.Loading -> loginState.setValue(Resource.Loading)
            }
        }
    }

    /**
     * Runs in a fixed order: a local validity check, then a recaptcha token, then the OTP request,
     * then sending the result to one of the flows. Each stage can end the task early.
     */
    fun validatePhoneNumber(
        phoneValidateParam: PhoneValidateParam,
        tadaRecaptcha: TadaRecaptcha,
        phone: String?,
    ) {
        launchTask(viewModelScope) {
            val validatePhoneParam = phoneValidateParam.phoneNumberData

            // Only the Input variant is checked locally; other variants go straight to the
            // recaptcha step. An invalid number is added to usedPhoneNumbers, so a later
            // checkPhoneNumberAvailable call with the same string also reports false, and no
            // network request is made.
            if (phoneValidateParam is PhoneValidateParam.Input &&
                !phoneNumberUtilProvider.isValidNumber(validatePhoneParam.phone,
                                                       validatePhoneParam.countryNameCode)
            ) {
                usedPhoneNumbers.add(validatePhoneParam.phone)
                phoneAvailability.emit(false)
                return@launchTask
            }
            val recaptchaToken = tadaRecaptcha.getToken(eventLogger)
            // A null or blank token stops the OTP request and sends the number to
            // phoneValidationChannel instead.
            if (recaptchaToken.token.isNullOrBlank()) {
                phoneValidationChannel.emit(validatePhoneParam)
                return@launchTask
            }
            // The raw phone argument is passed along with the validated data; this method does not
            // check or use it in any other way.
            val phoneCheckResult = requestOtpUseCase.execute(RequestOtpUseCase.Params(
                validatePhoneParam,
                recaptchaToken,
                phone,
                fusedLocationProviderClient
            ))
            // A Loading result, or an Error whose message is null or blank, produces no output at
            // all.
            if (phoneCheckResult is Resource.Success<*>) {
                when (val result = phoneCheckResult.data as RequestOtpUseCase.Result) {
                    RequestOtpUseCase.Result.AlreadyDeleted -> emitUnavailableAccount(
                        UnAvailableAccountType.AlreadyDeletedAccount, validatePhoneParam.phone
                    )
                    RequestOtpUseCase.Result.WithdrawalRequested -> emitUnavailableAccount(
                        UnAvailableAccountType.AlreadyExistWithDrawalRequest, validatePhoneParam.phone
                    )
                    is RequestOtpUseCase.Result.Sent -> {
                        // Falls back to a timestamp derived from the phone number when none is returned.
                        otpRequestChannel.emit(OtpRequest(validatePhoneParam,
                                                          result.timestamp ?: PhoneNumberHelper.timestampFor(validatePhoneParam)))
                    }
                    is RequestOtpUseCase.Result.SentWithInfo -> {
                        // Uses the returned timestamp as it is and adds the extra info, with no
                        // fallback, unlike the Sent branch.
                        otpRequestChannel.emit(OtpRequest(
                                validatePhoneParam,
                                result.timestamp,
                                result.info))
                    }
                    // A number the server rejects is handled the same way as one that fails the
                    // local check: it is recorded and availability is set to false.
                    RequestOtpUseCase.Result.InvalidPhoneNumber -> {
                        usedPhoneNumbers.add(validatePhoneParam.phone)
                        phoneAvailability.emit(false)
                    }
                }
            } else if (phoneCheckResult is Resource.Error) {
                val errorMessage = phoneCheckResult.error?.message
                if (!errorMessage.isNullOrBlank()) {
                    errorMessageChannel.emit(errorMessage)
                }
            }
        }
    }

    /**
     * Saves the access token and then the refresh token, passing null values through to the
     * repository unchanged.
     */
    fun saveCredentials(accessToken: String?, refreshToken: String?) {
        userRepository.saveAccessToken(accessToken)
        userRepository.saveRefreshToken(refreshToken)
    }

    fun setRecaptchaCallback(callback: BiometricPrompt.CryptoObject?) {
        this.recaptchaCallback = callback
    }
}
