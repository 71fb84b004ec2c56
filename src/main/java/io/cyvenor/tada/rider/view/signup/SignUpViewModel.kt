/*
 * Backs the sign-up screen. It holds the name and email being edited, plus a region, a phone token
 * and an optional Google account, and turns use-case results into flows that the screen collects.
 * initialize should run first, because region, phoneToken and googleAccount feed the email rules,
 * the prefill and the voucher request. One-shot results (policy URL, referral-check result,
 * sign-up success) go out through SharedFlows. Referral info and the voucher go through StateFlows
 * that keep their latest value. fetchLocation resolves a position and then loadReferralVoucher
 * merges the voucher into voucherState, next to any referral code that consumeDeepLink took from a
 * deep link.
 */
package io.cyvenor.tada.rider.view.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.SignUpUseCase
import app.zalnobex.ClutchReferralEventUseCase
import app.data.UserRepository
import app.deeplink2.DeepLinkAction
import app.locale.Currency2
import app.location4.FusedLocationProviderClient2
import app.phone.parse.PhoneNumberHelper
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import resource.Resource
import resource.data2
import resource.errorModel
import app.uri.GetPolicyUriUseCase
import app.user2.IntentHandler
import app.user2.UserListQuery
import app.usecase2.GetCurrentLocation
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import coroutine.launchWithCatching
import coroutine.launchWithErrorHandler
import feature.useSignInWithEmail
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.error.BookingOutcome
import policy.PolicyType
import profile.edit.ProfileEditViewModel
import referral.GetReferralVoucherUseCase
import referral.ReferralCodeUseCase
import uistate.ReferralInfoState
import uistate.VoucherDisplayState
import uistate.VoucherState

class SignUpViewModel(
    private val userRepository: UserRepository,
    private val resourceProvider: ResourceHelper,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val phoneNumberUtilProvider: PhoneNumberHelper,
    private val priceFormatter: PriceFormatter,
    private val signUpUseCase: SignUpUseCase,
    private val getReferralVoucherUseCase: GetReferralVoucherUseCase,
    private val getSignInClutchReferralInfoUseCase: ClutchReferralEventUseCase,
    private val checkReferralCodeUseCase: ReferralCodeUseCase,
    private val getPolicyUriUseCase: GetPolicyUriUseCase,
    private val setDeepLinkSealedIntentUseCase: IntentHandler,
    private val getDeepLinkSealedIntentUseCase: UserListQuery,
    private val getLocationUseCase: GetCurrentLocation,
) : ProfileEditViewModel() {
    /**
     * Screen-level choice of legal document, which toPolicyType maps to PolicyType before the
     * policy-URL request.
     */
    enum class LegalDocType {
        Term,
        Privacy,
    }

    /**
     * These SharedFlows use default settings with no replay, so an event emitted while nothing is
     * collecting is not delivered later; the screen must be collecting before these fire.
     */
    private val signUpSuccessEvents = MutableSharedFlow<Any>()
    private val referralCheckEvents = MutableSharedFlow<Resource<CheckReferralCodeResponse?>>()
    private val policyUrlEvents = MutableSharedFlow<String>()
    /**
     * StateFlows keep their current value, so a collector that subscribes late still receives the
     * latest referral info and voucher.
     */
    private val referralInfoState = MutableStateFlow(ReferralInfoState())
    private val voucherState = MutableStateFlow(VoucherState())

    /**
     * Set only by initialize and null until then, which makes isEmailRequired return false.
     */
    private var region: Region? = null
    /**
     * Sent as phoneNumber in the voucher request, so an empty string is sent if initialize has not
     * run.
     */
    private var phoneToken: String = ""
    private var googleAccount: GoogleSignInAccount? = null

    private val nameData = MutableLiveData("")
    private val emailData = MutableLiveData("")

    /**
     * Returns the mutable LiveData itself, so the screen can both observe it and write to it.
     */
    fun getName(): MutableLiveData<String> = nameData

    fun getEmail(): MutableLiveData<String> = emailData

    fun setName(name: String) {
        nameData.value = name
    }

    fun setEmail(email: String) {
        emailData.value = email
    }

    private fun setNameAndEmail(name: String, email: String) {
        nameData.value = name
        emailData.value = email
    }

    /**
     * Email counts as required only when email sign-in is on and the region says so; a null region
     * or null emailRequire makes it optional. This is the same condition as in isEmailRequired.
     */
    fun getEmailHintText(): String = if (useSignInWithEmail() && region?.emailRequire == true) {
        resourceProvider.getStringById(R.string.hint_email_required)
    } else {
        resourceProvider.getStringById(R.string.hint_email_optional)
    }

    fun isEmailRequired(): Boolean = useSignInWithEmail() && region?.emailRequire == true

    fun getPolicyUrlFlow(): SharedFlow<String> = policyUrlEvents.asSharedFlow()

    fun getSignUpSuccessFlow(): SharedFlow<Any> = signUpSuccessEvents.asSharedFlow()

    fun getReferralCheckFlow(): SharedFlow<Resource<CheckReferralCodeResponse?>> = referralCheckEvents.asSharedFlow()

    fun getReferralInfoFlow(): StateFlow<ReferralInfoState> = referralInfoState.asStateFlow()

    fun getVoucherStateFlow(): StateFlow<VoucherState> = voucherState.asStateFlow()

    fun getRegion(): Region? = region

    fun initialize(phoneToken: String, account: GoogleSignInAccount?) {
        this.phoneToken = phoneToken
        googleAccount = account
        // The region code is the device id from the repository, and a null id becomes an empty
        // string before the lookup.
        region = Region.fromCode(getUserId())
    }

    private fun getUserId(): String = userRepository.getDeviceId().orEmpty()

    fun fetchPolicyUrl(type: LegalDocType, language: String) {
        viewModelScope.launchSafely {
            val result = getPolicyUriUseCase.executeForOutcome(
                GetPolicyUriUseCase.Param(language, type.toPolicyType()),
            )
            // Any outcome other than Success is dropped, so the screen gets no event for a failed
            // lookup.
            if (result !is BookingOutcome.Success) return@launchSafely
            policyUrlEvents.emit(result.data.value)
        }
    }

    fun prefillFromGoogleAccount() {
        // A missing display name or email becomes an empty string and overwrites whatever was
        // typed; without a Google account nothing changes.
        googleAccount?.let { account ->
            setNameAndEmail(account.displayName ?: "", account.email ?: "")
        }
    }

    fun fetchReferralInfo() {
        viewModelScope.launch {
            // Only a success updates the state; otherwise referralInfoState keeps its previous
            // value, which starts as ReferralInfoState().
            val result = getSignInClutchReferralInfoUseCase.executeSafely(Unit)
            if (result is Resource.SuccessState) {
                val referralData = result.data2
                referralInfoState.value = ReferralInfoState(
                    visible = referralData.isVisible,
                    description = referralData.referralDescription,
                )
            }
        }
    }

    fun checkReferralCode(referralCode: String) {
        viewModelScope.launchSafely {
            val result = checkReferralCodeUseCase.executeSafely(
                ReferralCodeUseCase.ReferralCodeParam(referralCode),
            )
            // Every result, errors included, is forwarded so the screen decides how to present it.
            referralCheckEvents.emit(result)
        }
    }

    fun consumeDeepLink() {
        launchWithCatching {
            val sealedIntent = getDeepLinkSealedIntentUseCase.loadUsers()
            // Only a referral-code action is used; any other action returns here and is left
            // stored.
            val referralCode =
                (sealedIntent as? DeepLinkAction.ReferralCodeAction)?.referralCode ?: return@launchWithCatching
            voucherState.update { current: VoucherState -> current.copy(referralCode = referralCode) }
            // Clears the stored deep link once its code is copied, so a later call does not apply
            // it again.
            setDeepLinkSealedIntentUseCase.handleIntent(IntentHandler.IntentParam(null))
        }
    }

    fun fetchLocation(language: String) {
        // Failures while resolving the location are ignored
        launchWithErrorHandler(
            onError = { _, _ -> },
        ) {
            val location = getLocationUseCase.execute(Unit)
            // The voucher request waits for the location, and if resolving it throws, the voucher
            // is never loaded.
            loadReferralVoucher(language, location)
        }
    }

    private fun loadReferralVoucher(language: String, location: TadaLatLng) {
        viewModelScope.launchSafely {
            val result = getReferralVoucherUseCase.executeSafely(
                GetReferralVoucherUseCase.Param(
                    initialLocationLatLng = location,
                    phoneNumberUtilProvider = phoneNumberUtilProvider,
                    phoneNumber = phoneToken,
                    locale = language,
                ),
            )
            if (result !is Resource.SuccessState) return@launchSafely

            val voucherResult = result.data2
            // Any result other than EnabledVoucher produces a disabled display with no price or
            // code.
            val voucherDisplay = if (voucherResult is GetReferralVoucherUseCase.VoucherResult.EnabledVoucher) {
                val referralData = voucherResult.voucher
                val reward = referralData.reward
                val currency = Currency2.create(reward?.currency)
                // A zero amount gives empty price text, while an amount of 5 is formatted with the
                // reward currency; a missing reward or amount also gives "".
                val priceText = reward?.amount?.toDouble()?.let { amount ->
                    if (amount == 0.0) {
                        ""
                    } else {
                        priceFormatter.format(amount, currency)
                    }
                }.orEmpty()
                VoucherDisplayState(
                    isEnabled = referralData.isEnabled,
                    currency = currency,
                    priceText = priceText,
                    referralCode = voucherState.value.referralCode,
                )
            } else {
                VoucherDisplayState(isEnabled = false)
            }
            // update with copy replaces only the voucher field and keeps the referralCode stored
            // by consumeDeepLink.
            voucherState.update { current: VoucherState -> current.copy(voucher = voucherDisplay) }
        }
    }

    fun submitSignUp() {
        // A null value becomes empty and surrounding spaces are trimmed, so "  Ann " becomes "Ann"
        // before it is passed on with the current region.
        val name = (nameData.value ?: "").trim()
        val email = (emailData.value ?: "").trim()
        validateAndSubmit(name, email, region)
    }

    fun signUp(userSignUpParam: UserSignUpParam) {
        viewModelScope.launchSafely {
            when (val result = signUpUseCase.executeSafely(userSignUpParam)) {
                is Resource.SuccessState -> {
                    signUpSuccessEvents.emit(result.data2)
                }

                is Resource.ErrorState -> {
                    // Falls back to the literal "Failed!" when the error carries no message.
                    showError(result.errorModel?.message ?: "Failed!")
                }

                is Resource.LoadingState -> {}
            }
        }
    }

    /**
     * Exhaustive when over both enum values, so adding a LegalDocType forces a new mapping here.
     */
    private fun LegalDocType.toPolicyType(): PolicyType = when (this) {
        LegalDocType.Privacy -> PolicyType.Privacy
        LegalDocType.Term -> PolicyType.Term
    }
}
