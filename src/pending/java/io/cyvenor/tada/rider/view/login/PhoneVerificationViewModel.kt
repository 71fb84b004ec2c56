/*
 * Drives the phone-entry step of login: it validates the number, then either requests a
 * card-binding SMS or runs a reCAPTCHA check and requests an OTP. Each outcome goes to its own
 * flow or LiveData. cannotUsePhoneNumbers remembers numbers that failed validation or came back as
 * duplicated. checkPhoneNumberUsed reads that set to drive canSend, so a rejected number keeps the
 * send action disabled when it is checked again. savePhoneNumber writes to UserRepository, while
 * getSavedPhoneNumber reads from preference storage.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base2.BaseViewModel

import app.pay.usecase.CardBindingSMSUseCaseParam as RequestCardBindingSmsParam
import app.pay.usecase.CardBindingSmsUseCase as RequestCardBindingSmsUseCase

import io.cyvenor.tada.rider.model.UnAvailableAccountModel
import io.cyvenor.tada.rider.model.UnAvailableAccountType
import io.cyvenor.tada.rider.model.param.CardBindingParam

import java.util.HashSet

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.location4.FusedLocationProviderClient2 as CurrentLocationProvider

import app.analytics.AnalyticsTracker as Logger

import app.account2.RequestOtpUseCase

import phone.PhoneNumberHelper
import phone.PhoneNumberUtilProvider

import app.preferences.PreferenceStorage as Preference

import app.recaptcha.RecaptchaTokenProvider as TadaRecaptcha

import app.livedata.ActionEvent as Event
import resource.Resource

import app.data.UserRepository

import verification.PhoneVerifiedEvent

class PhoneVerificationViewModel(
    private val userRepository: UserRepository,
    private val requestOtpUseCase: RequestOtpUseCase,
    private val requestCardBindingSMSUseCase: RequestCardBindingSmsUseCase,
    private val preference: Preference,
    private val eventLogger: Logger,
    private val fusedLocationProviderClient: CurrentLocationProvider,
    private val phoneNumberUtilProvider: PhoneNumberUtilProvider) : BaseViewModel() {
    /**
     * These shared flows have no replay, so an event emitted while the screen is not collecting is
     * lost.
     */
    private val _otpSent = MutableSharedFlow<PhoneVerifiedEvent>()
    val otpSent get() = _otpSent.asSharedFlow()

    /**
     * Receives the card-binding SMS response whatever its outcome, wrapped in Event.
     */
    private val _error = MutableLiveData<Event<Resource<*>>>()
    val errorMessage: LiveData<Event<Resource<*>>> get() = _error

    private val _accountStatus = MutableSharedFlow<UnAvailableAccountModel>()
    val accountStatus get() = _accountStatus.asSharedFlow()

    private val _validation = MutableSharedFlow<PhoneNumberData>()
    val validation get() = _validation.asSharedFlow()


    /**
     * Starts true, so sending is allowed before any check. As a StateFlow it gives new collectors
     * the latest value and skips re-emitting an equal one.
     */
    private val _canSend = MutableStateFlow(true)
    val canSend = _canSend.asStateFlow()

    private val _result = MutableSharedFlow<String>()
    val result = _result.asSharedFlow()

    // Check phone number is used by someone else.
    // Compare the phoneNumber and the phoneNumber of a user whose phoneNumber is not available to use.
    private val cannotUsePhoneNumbers = HashSet<String>()
    /**
     * Emits true only when phoneString is absent from the set, despite the name isUsed. For
     * example, after "A" is added as duplicated, checking "A" emits false and "B" emits true.
     * Matching is by exact string, so differently formatted forms of one number count as
     * different.
     */
    fun checkPhoneNumberUsed(phoneString: String) {
        viewModelScope.launch {
            val isUsed = cannotUsePhoneNumbers.none { it == phoneString }
            _canSend.emit(isUsed)
        }
    }

    /**
     * Launches its own coroutine, so the caller does not wait. A null string stays null; otherwise
     * the normalized form from PhoneNumberHelper.parse is sent.
     */
    private fun emitUnavailableAccount(type: UnAvailableAccountType, phoneNumberString: String?) {
        viewModelScope.launch {
            val phoneNumber = phoneNumberString?.run {
                PhoneNumberHelper.parse(this).normalizedNumber
            }
            _accountStatus.emit(UnAvailableAccountModel(type, phoneNumber))
        }
    }

    /**
     * Both values are passed to the repository as given, nulls included.
     */
    fun savePhoneNumber(phoneNumber: String?, countryCode: String?) {
        userRepository.setPhoneNumber(phoneNumber)
        userRepository.setCountryCode(countryCode)
    }

    fun getSavedPhoneNumber() : String = preference.getPhoneNumber()

    fun verifyPhoneAndBindCard(
        cardBindingParam: CardBindingParam?,
        phoneNumberData: PhoneNumberData,
        tadaRecaptcha: TadaRecaptcha,
        recaptchaToken: String?
    ) {
        runInScope (viewModelScope) {
            val phoneNumberString = phoneNumberData.phone
            // An invalid number is remembered and disables sending. It stops here, before any SMS,
            // captcha or OTP request.
            if (!phoneNumberUtilProvider.isValidPhoneNumber(phoneNumberString, phoneNumberData.countryNameCode)){
                // if phone number is not valid, do not request otp and disabled confirm button
                cannotUsePhoneNumbers.add(phoneNumberString)
                _canSend.emit(false)
                return@runInScope
            }
            var passedCaptcha = false
            // This path needs the param, cvn2 and cardNumber all non-null. Setting passedCaptcha
            // then skips both the reCAPTCHA check and the OTP request.
            if(cardBindingParam != null && cardBindingParam.cvn2 != null && cardBindingParam.cardNumber != null) {
                val response = requestCardBindingSMSUseCase.execute(RequestCardBindingSmsParam(cardNumber = cardBindingParam.cardNumber, cvn2 = cardBindingParam.cvn2, phoneNumberData = phoneNumberData))
                _error.value = Event(response)
                passedCaptcha = true
            }
            if(!passedCaptcha) {
                //captcha check
                val captchaRes = tadaRecaptcha.verify(eventLogger)
                // A null or blank token counts as a failed check. The phone data is re-emitted on
                // validation and no OTP is requested.
                val error = captchaRes.token.isNullOrBlank()
                if(error) {
                    _validation.emit(phoneNumberData)
                } else {
                    when(val response = requestOtpUseCase.execute(RequestOtpUseCase.Param(
                        phoneNumberData = phoneNumberData,
                        captcha = captchaRes,
                        referrerCode = recaptchaToken,
                        fusedLocationClient = fusedLocationProviderClient
                    ))) {
                        is Resource.Success -> {
                            when(val body = response.data) {
                                is RequestOtpUseCase.Result.Success -> {
                                    _otpSent.emit(
                                        PhoneVerifiedEvent(
                                            phoneNumberData,
                                            body.id ?: PhoneNumberHelper.getIdFromPhone(
                                                phoneNumberData
                                            )
                                        )
                                    )
                                }
                                is RequestOtpUseCase.Result.Blocked -> {
                                    // A blocked request is also reported on otpSent, carrying the
                                    // wait time and message instead of an id.
                                    _otpSent.emit(PhoneVerifiedEvent(phoneNumberData, body.waitTime, body.message))
                                }
                                RequestOtpUseCase.Result.AlreadyDeleted -> emitUnavailableAccount(UnAvailableAccountType.AlreadyDeletedAccount, phoneNumberData.phone)
                                RequestOtpUseCase.Result.AlreadyExistWithDrawal -> emitUnavailableAccount(UnAvailableAccountType.AlreadyExistWithDrawalRequest, phoneNumberData.phone)
                                // Remembering the number makes later checkPhoneNumberUsed calls
                                // for the same string emit false.
                                RequestOtpUseCase.Result.Duplicated -> {
                                    // 폰번호 중복 사용 - 다른사람이 사용중
                                    cannotUsePhoneNumbers.add(phoneNumberString)
                                    _canSend.emit(false)
                                }
                            }
                        }
                        is Resource.Loading -> {

                        }
                        is Resource.DataResultError -> {
                            // An error with a null or blank message emits nothing, so the screen
                            // gets no signal for it.
                            val message = response.error?.message
                            if (!message.isNullOrBlank()) {
                                _result.emit(message)
                            }
                        }
                    }
                }

            }
        }
    }
}
