/*
 * Drives the phone login screen. The Continue button wraps the entered number as valid or invalid
 * and passes it to LoginViewModel2 with a reCAPTCHA client. The view model's LiveData and flows
 * each feed a small handler class that enables the button, opens the OTP screen, shows toasts or
 * dialogs or routes the result. The OTP screen reports back through onActivityResult, which keeps
 * the number and code on the fragment and checks the number against existing accounts. The binding
 * exists only between onCreateView and onDestroyView, so every view access goes through a
 * null-safe binding.
 */
package io.cyvenor.tada.rider.view.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsTracker
import app.fare.display.getBlockingString
import app.login.LoginViewModel2
import app.navigation.RideOptionsIntentProvider
import app.preferences.PreferenceStorage
import app.recaptcha.RecaptchaTokenProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The phone login form LoginActivity shows: the number is checked and an OTP requested, the OTP
 * screen returns the code, and the account found for the number is logged in (or sent to sign-up).
 */
class LoginFragment : LoginFragmentBase() {

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var logger: AnalyticsTracker

    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    @Inject
    lateinit var tadaPreference: PreferenceStorage

    val loginViewModel: LoginViewModel2 by viewModels()

    /**
     * Created on first use; onViewCreated initializes it with the context before any tap on
     * Continue can pass it to the view model.
     */
    private val recaptchaClient by lazy { RecaptchaTokenProvider() }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var binding: LoginFormBinding? = null
        private set

    /**
     * Sent with the number in the identifier check after the OTP returns; it starts as PHONE and
     * is publicly settable.
     */
    var identifierType: IdentifierType = IdentifierType.PHONE
    var phone: String? = null
        private set
    /**
     * Set from the OTP screen's result, and still null when that result carried no code.
     */
    var otpCode: String? = null
        private set
    var googleAccount: GoogleSignInAccount? = null

    /**
     * Given a JVM name of its own so it does not clash with the getter Kotlin generates for the
     * tadaPreference property.
     */
    @JvmName("tadaPreferenceValue")
    fun getTadaPreference(): PreferenceStorage = tadaPreference

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoginFormBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recaptchaClient.initialize(requireContext())
        binding?.apply {
            // Only the overlay shown over the biometric login can be closed back to it.
            closeButton.isVisible = requireArguments().getBoolean(ARG_OVERLAY)
            closeButton.setOnClickListener { parentFragmentManager.popBackStack() }
            continueButton.setOnClickListener { requestOtp() }
            // A changed number brings Continue back unless it is one already refused.
            phoneEditText.phoneTextChanges().skipInitialValue().subscribe { loginViewModel.checkPhoneRegistered(phoneEditText.getPhoneNumberData().phone) }
        }
        observeViewModel()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun requestOtp() {
        // A tap arriving after onDestroyView finds no binding and does nothing.
        val phoneEditText = binding?.phoneEditText ?: return
        val data = phoneEditText.getPhoneNumberData()
        // An invalid number is still sent, wrapped as Failure with the same number data, leaving
        // the view model to act on it.
        val state = if (phoneEditText.valid()) PhoneNumberState.Success(data) else PhoneNumberState.Failure(data)
        loginViewModel.validatePhone(state, recaptchaClient, requireContext().getBlockingString())
    }

    private fun observeViewModel() {
        val owner = viewLifecycleOwner
        // Only the Continue button goes to the result handlers; if the binding is already gone the
        // array is empty.
        val views = listOfNotNull(binding?.continueButton).toTypedArray()
        loginViewModel.getIdentifierCheckResultsLiveData().observe(owner) {
            // Each emission is given a newly built handler, which receives the fragment itself.
            SignUpResultHandler(true, owner, views, this)(it)
        }
        loginViewModel.getLoginResultsLiveData().observe(owner) {
            LoginResultHandler(true, owner, views, this)(it)
        }
        loginViewModel.getSignUpResults().observe(owner) {
            CheckSignUpResultHandler(true, owner, views, this)(it)
        }
        owner.lifecycleScope.launch {
            // These collectors are cancelled when the view drops below STARTED and relaunched when
            // it starts again, so none of them navigate or show messages while the screen is
            // stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { loginViewModel.getIsLoading().collect { ButtonEnabledHandler(this@LoginFragment)(it) } }
                launch { loginViewModel.getOtpRequestFlow().collect { OtpNavigationHandler(this@LoginFragment).startOtpCheck(it) } }
                launch { loginViewModel.getErrorMessageFlowState().collect { ToastMessageHandler(this@LoginFragment).showToast(it) } }
                launch { loginViewModel.getUnAvailableAccountFlow().collect { DeletionFinishNavigator(this@LoginFragment).showDeletionFinish(it) } }
                launch { loginViewModel.getPhoneRegisteredFlow().collect { PhoneNumberDialogShower(this@LoginFragment).showPhoneDialog(it) } }
                launch { loginViewModel.getInvalidIdentifierFlow().collect(StateEmitCollector(this@LoginFragment)) }
                launch {
                    // A banned account reopens login with the banned sheet.
                    loginViewModel.getAccountExistsFlowState().collect { banned ->
                        if (banned) startActivity(LoginActivity.createIntent(requireContext(), "user_is_banned"))
                    }
                }
            }
        }
    }

    @Deprecated("The OTP screen still reports through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_OTP || resultCode != Activity.RESULT_OK || data == null) return
        // The OTP screen hands back the verified number and code; the account found for the number
        // decides between logging in and signing up.
        phone = data.getStringExtra("_Login/EXTRA_PHONE") ?: return
        otpCode = data.getStringExtra("_Login/EXTRA_OTP_CODE")
        // The elvis return above guarantees that phone is set here, so the !! holds.
        loginViewModel.checkIdentifier(identifierType, phone!!, requireContext().getBlockingString())
    }

    /**
     * Keeps the phone field on the country the OTP was requested for.
     */
    fun setCountry(countryNameCode: String?, countryCodeWithPlus: String?) {
        // Only the name code is applied; a null name code leaves the field's country as it was.
        countryNameCode?.let { binding?.phoneEditText?.setCountryForNameCode(it) }
    }

    /** A country code the server names, for the phone field to take. */
    fun callApplyCountryCode(countryNameCode: String) = setCountry(countryNameCode, null)

    fun startPhoneVerification(type: IdentifierType) {
        startActivity(PhoneVerificationActivity.createIntent(requireContext(), type))
    }

    fun signOutGoogle() {
        googleAccount = null
        googleSignInClient.signOut()
    }

    /**
     * Like checkPermissions, this does nothing when the host activity is not a LoginActivity.
     */
    fun openMainScreen() {
        (activity as? LoginActivity)?.navigateToMain(clearTask = true)
    }

    fun checkPermissions() {
        (activity as? LoginActivity)?.requestPermissionsIfNeeded()
    }

    companion object {
        private const val ARG_OVERLAY = "_OAuthLogin/ARG_OVERLAY"
        private const val REQUEST_OTP = 99

        /**
         * The overlay flag lives in the arguments, so it survives the fragment being recreated;
         * onViewCreated calls requireArguments, so an instance not built here throws there.
         */
        fun newInstance(overlay: Boolean): LoginFragment = LoginFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_OVERLAY, overlay) }
        }
    }
}
