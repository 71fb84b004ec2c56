/*
 * Drives the sign-up personal info screen. It holds the name and email in LiveData, prefills them
 * from a Google account or a Facebook profile, and loads referral, voucher-price and policy-link
 * data. initialize must run first, because it stores the phone token, the login credentials and
 * userModel that later calls read. Coroutine work publishes results either as one-off events on
 * SharedFlows (sign-up result, referral check, policy URL) or as current state on StateFlows
 * (referral voucher, form state). The Facebook lookup uses an Rx chain tied to compositeDisposable
 * instead of a coroutine.
 */
package io.cyvenor.tada.rider.view.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.SignUpUseCase
import currency.Currency
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.location4.FusedLocationProviderClient2 as LocationService
import app.base2.BaseViewModel
import app.pricing.PriceFormatter
import io.cyvenor.tada.rider.model.region.Region
import result.DataResult
import policy.PolicyType
import app.phone.parse.PhoneNumberHelper as PhoneNumberUtilProvider
import hm.ResourceProvider
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.response.FacebookProfile
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import app.uri.GetPolicyUriUseCase
import jr.PreferredLocation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lr.FormState
import lr.PriceSummaryState
import lr.ReferralVoucherState
import app.codeentry.FeatureToggles as Util
import app.zalnobex.ClutchReferralEventUseCase as GetSignInClutchReferralInfoUseCase
import resource.Resource
import app.data.UserRepository
import referral.ReferralCodeUseCase as CheckReferralCodeUseCase
import referral.GetReferralVoucherUseCase

class SignUpPersonalInfoViewModel(
    private val userRepository: UserRepository,
    private val resourceProvider: ResourceProvider,
    private val fusedLocationProviderClient: LocationService,
    private val phoneNumberUtilProvider: PhoneNumberUtilProvider,
    private val priceFormatter: PriceFormatter,
    private val signUpUseCase: SignUpUseCase,
    private val getReferralVoucherUseCase: GetReferralVoucherUseCase,
    private val getSignInClutchReferralInfoUseCase: GetSignInClutchReferralInfoUseCase,
    private val checkReferralCodeUseCase: CheckReferralCodeUseCase,
    private val getPolicyUriUseCase: GetPolicyUriUseCase
) : BaseViewModel() {

    /**
     * Screen-side choice of legal document; toPolicyType maps each value one-to-one onto
     * PolicyType for the policy URI request.
     */
    enum class DocumentType { Term, Privacy }

    /**
     * Set only by initialize; while it is null, the email counts as optional.
     */
    private var userModel: Region? = null
    private var accessToken: AccessToken? = null
    private var googleAccount: GoogleSignInAccount? = null

    /**
     * These flows use default settings with no replay and no buffer, so an emit with no active
     * collector is dropped. Collectors must subscribe before the matching request is made.
     */
    private val signUpResultFlow = MutableSharedFlow<Any>()
    private val referralCheckFlow = MutableSharedFlow<Resource<Any?>>()
    private val policyUriFlow = MutableSharedFlow<String>()
    private val referralVoucherState = MutableStateFlow(ReferralVoucherState())
    private val formState = MutableStateFlow(FormState())

    /**
     * A read-only view of formState, so outside callers can watch the form but never update it.
     */
    private val formStateFlow: StateFlow<FormState> = formState.asStateFlow()

    private val nameLiveData = MutableLiveData("")
    private val emailLiveData = MutableLiveData("")

    /**
     * Empty until initialize runs; loadPriceSummary sends whatever value it holds at launch.
     */
    private var phoneToken: String = ""

    private fun fetchFacebookProfile(token: AccessToken) {
        // Fetches on the IO scheduler and delivers on the main thread, because LiveData.value may
        // only be set on the main thread.
        userRepository.getFacebookProfile(token = token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Non-success results leave the fields untouched; a profile missing a name or
                // email clears that field to an empty string.
                if (it is Resource.Success) {
                    val profile: FacebookProfile = it.data
                    emailLiveData.value = profile.email ?: ""
                    nameLiveData.value = profile.name ?: ""
                }
            }.addTo(compositeDisposable)
    }

    private fun fetchCurrentUserId(): String = userRepository.getCurrentUserId()

    private fun updateNameAndEmail(name: String, email: String) {
        nameLiveData.value = name
        emailLiveData.value = email
    }

    private fun DocumentType.toPolicyType(): PolicyType {
        return when (this) {
            DocumentType.Privacy -> PolicyType.Privacy
            DocumentType.Term -> PolicyType.Term
        }
    }

    fun checkReferralCode(referralCode: String) {
        launchWithErrorHandling(viewModelScope) {
            // The raw Resource is forwarded unchanged, so the screen handles success and error
            // itself.
            val result = checkReferralCodeUseCase.execute(CheckReferralCodeUseCase.Param(referralCode))
            referralCheckFlow.emit(result)
        }
    }

    fun prefillFromAccount() {
        // A Google account wins. updateNameAndEmail returns Unit, which is non-null, so the
        // Facebook branch runs only when googleAccount is null. If both are null, nothing is
        // prefilled.
        googleAccount?.let {
            updateNameAndEmail(it.displayName ?: "", it.email ?: "")
        } ?: accessToken?.let { fetchFacebookProfile(it) }
    }

    fun observeReferralVoucher(): StateFlow<ReferralVoucherState> = referralVoucherState.asStateFlow()

    fun loadReferralInfo() {
        // Unlike the other loaders, this one does not go through launchWithErrorHandling. A
        // non-success result leaves the previous voucher state in place.
        viewModelScope.launch {
            val result = getSignInClutchReferralInfoUseCase.execute(Unit)
            if (result is Resource.Success) {
                val data = result.data
                referralVoucherState.value = ReferralVoucherState(data.isAvailable, data.description)
            }
        }
    }

    fun getEmailLiveData(): MutableLiveData<String> = emailLiveData

    fun getEmailLabel(): String =
        if (Util.isFeatureEnabled() && userModel?.requiresEmail() == true) {
            resourceProvider.getString(R.string.label_email)
        } else {
            resourceProvider.getString(R.string.label_email_optional)
        }

    fun isEmailRequired(): Boolean = Util.isFeatureEnabled() && userModel?.requiresEmail() == true

    fun getNameLiveData(): MutableLiveData<String> = nameLiveData

    fun observePolicyUri(): SharedFlow<String> = policyUriFlow.asSharedFlow()

    fun observeReferralCheck(): SharedFlow<Resource<Any?>> = referralCheckFlow.asSharedFlow()

    fun loadPriceSummary(locale: String) {
        launchWithErrorHandling(viewModelScope) {
            val result = getReferralVoucherUseCase.execute(
                GetReferralVoucherUseCase.Param(
                    fusedLocationProviderClient,
                    phoneNumberUtilProvider,
                    phoneToken,
                    locale
                )
            )
            // A failed lookup leaves the form's existing price summary unchanged.
            if (result is Resource.Success) {
                val summary = when (val voucherResult = result.data) {
                    is GetReferralVoucherUseCase.VoucherResult.Available -> {
                        val voucher = voucherResult.data
                        val currency = Currency.fromCode(voucher.reward?.currencyCode)
                        // A zero amount is shown as an empty price
                        val formattedPrice = voucher.reward?.amount?.let { amount ->
                            val value = amount.toDouble()
                            // For example, an amount of 0 yields "" rather than a formatted zero
                            // price, and a missing reward or amount also yields "".
                            if (value != 0.0) {
                                priceFormatter.format(value, currency)
                            } else {
                                ""
                            }
                        } ?: ""
                        // Building this state calls resolvePreferredLocation, which clears the
                        // stored location. A second successful load therefore gets a null location
                        // unless a new one was saved in between.
                        PriceSummaryState(
                            available = voucher.isAvailable,
                            currency = currency,
                            formattedPrice = formattedPrice,
                            location = resolvePreferredLocation()
                        )
                    }

                    // Only the available flag is set; every other field keeps the
                    // PriceSummaryState defaults.
                    GetReferralVoucherUseCase.VoucherResult.Empty -> PriceSummaryState(available = false)
                }

                // Uses copy, so only priceSummary changes and the rest of the form state is
                // preserved.
                formState.update { it.copy(priceSummary = summary) }
            }
        }
    }

    // The stored value is consumed once: it is cleared after being read
    fun resolvePreferredLocation(): String? {
        // Only a PreferredLocation.Found result gives a value. The stored entry is reset to null
        // only when that value is non-null, so other results are left as stored.
        return userRepository.getPreferredLocation()
            .let { it as? PreferredLocation.Found }
            ?.value
            ?.also { userRepository.setPreferredLocation(null) }
    }

    fun getUserModel(): Region? = userModel

    fun observeSignUpResult(): SharedFlow<Any> = signUpResultFlow.asSharedFlow()

    fun observeFormState(): StateFlow<FormState> = formStateFlow

    fun initialize(phoneToken: String, accessToken: AccessToken?, googleAccount: GoogleSignInAccount?) {
        this.phoneToken = phoneToken
        this.accessToken = accessToken
        this.googleAccount = googleAccount
        // userModel comes from the current user id at this moment, so a later change of user is
        // not picked up until initialize runs again.
        userModel = Region.fromId(fetchCurrentUserId())
    }

    fun requestPolicyUrl(type: DocumentType, locale: String) {
        launchWithErrorHandling(viewModelScope) {
            val result = getPolicyUriUseCase.execute(GetPolicyUriUseCase.Param(locale, type.toPolicyType()))
            // Non-success results are dropped silently, and no URL is emitted.
            if (result is DataResult.Success) {
                policyUriFlow.emit(result.data.url)
            }
        }
    }

    fun submit() {
        // A null LiveData value becomes an empty string, and surrounding spaces are trimmed before
        // submitForm receives the values.
        val name = nameLiveData.value.orEmpty()
        val email = emailLiveData.value.orEmpty()
        submitForm(name.trim(), email.trim(), userModel)
    }

    fun signUp(userSignUpParam: UserSignUpParam) {
        launchWithErrorHandling(viewModelScope) {
            when (val result = signUpUseCase.execute(userSignUpParam)) {
                is Resource.Success -> signUpResultFlow.emit(result.data)
                is Resource.DataResultError -> showError(result.data?.message ?: "Failed!")
                // Loading emits nothing, so only success and error reach the screen.
                Resource.Loading -> Unit
            }
        }
    }

}
