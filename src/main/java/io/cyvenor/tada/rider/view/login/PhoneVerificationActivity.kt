/*
 * Collects a phone number and submits it, together with a reCAPTCHA token provider and a device
 * id, through PhoneNumberViewModel, then opens the OTP check screen when the view model reports a
 * result. It is started either for login (createIntent, with an optional identifier type) or for
 * card binding (createCardIntent), and the card-binding extra decides which branch the submit and
 * prefill logic take. Results arrive through several flows collected only while STARTED, plus one
 * LiveData handled by UiStateHandler. Both OTP launches share one request code, so
 * onActivityResult passes a RESULT_OK back to the caller and closes this screen.
 */
package io.cyvenor.tada.rider.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseRiderActivity
import app.dialog2.MessageDialog
import app.fare.display.getBlockingString
import app.fare.display.resetButton
import app.fare.display.setOnSafeClickListener
import app.livedata.ActionEvent
import app.login.PhoneNumberViewModel
import app.pay.usecase.CardBindingSMSUseCaseResponse
import app.recaptcha.RecaptchaTokenProvider
import resource.Resource
import app.ui.binding.PhoneLoginBinding
import app.util.PhoneRegionResolver
import app.util.showToastText
import com.google.android.gms.recaptcha.Recaptcha
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.issuereport.IssueReportActivity
import io.cyvenor.tada.rider.view.setting.DeletionFinishActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Phone number login activity.
 * - Handles phone number input and country selection
 * - Starts OTP activity on a submitted phone number
 * - Opens the deletion finish screen for unavailable accounts
 */
class PhoneVerificationActivity : PhoneVerificationActivityBase() {

    companion object {
        private val TAG: String = javaClass.simpleName
        /**
         * The extra keys are built from TAG, so the intent factories and the lazy readers below
         * must use these same constants for the values to be found.
         */
        private val CARD_ADD_EXTRA_KEY = "$TAG/EXTRA_IS_CARD_ADD"
        private val CARD_DEFAULT_EXTRA_KEY = "$TAG/EXTRA_CARD_DEFAULT"
        private val LOGIN_TYPE_EXTRA_KEY = "$TAG/EXTRA_LOGIN_TYPE"

        // Request code for the OTP check screen
        private const val ACTIVITY_RESULT = 400

        /**
         * A null type is stored as a null extra, so identifierType later reads null and no social
         * sign-up notice is shown.
         */
        fun createIntent(
            context: Context,
            type: IdentifierType? = null
        ): Intent {
            val intent = Intent(context, PhoneVerificationActivity::class.java)
            intent.putExtra(LOGIN_TYPE_EXTRA_KEY, type)
            return intent
        }

        /**
         * The presence of the card extra is what puts the screen into card mode: cardBindingParam
         * becomes non-null, the stored number is prefilled and the card data goes with the submit.
         */
        fun createCardIntent(
            context: Context,
            cardBindingParam: CardBindingParam,
            cardDefault: Boolean
        ): Intent {
            val intent = Intent(context, PhoneVerificationActivity::class.java)
            intent.putExtra(CARD_ADD_EXTRA_KEY, cardBindingParam)
            intent.putExtra(CARD_DEFAULT_EXTRA_KEY, cardDefault)
            return intent
        }
    }

    private val viewModel: PhoneNumberViewModel by viewModels()
    private val binding: PhoneLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        PhoneLoginBinding.inflate(layoutInflater)
    }
    private val cardBindingParam: CardBindingParam? by lazy {
        intent?.getParcelableExtra(CARD_ADD_EXTRA_KEY)
    }
    /**
     * Read from the intent on every access; false when the extra is absent and null only when
     * there is no intent.
     */
    private val cardDefaultFlag: Boolean?
        get() = intent?.getBooleanExtra(CARD_DEFAULT_EXTRA_KEY, false)
    private val identifierType: IdentifierType? by lazy {
        intent?.getSerializableExtra(LOGIN_TYPE_EXTRA_KEY) as IdentifierType?
    }

    private val recaptchaHelper: RecaptchaTokenProvider by lazy {
        RecaptchaTokenProvider()
    }

    /**
     * Reacts to card-binding SMS states: an optional progress dialog and enabled-state toggling on
     * the given views, then navigation to the OTP screen or closing on an invalid card.
     */
    class UiStateHandler(
        private val showProgress: Boolean = false,
        private val lifecycleOwner: LifecycleOwner,
        private val views: Array<View>,
        private val activity: PhoneVerificationActivity
    ) {

        fun handleState(state: Any?) {
            // Uses the Resource inside an ActionEvent when there is one, otherwise the raw state,
            // and returns when both are null.
            val resource = (state as? ActionEvent<*>)?.peekContent() as? Resource<*> ?: state ?: return
            if (showProgress && resource is Resource<*>) {
                // The progress dialog needs a BaseRiderActivity: either the owner itself or the
                // activity hosting a fragment owner; any other owner skips the progress step.
                val baseActivity = when {
                    lifecycleOwner is BaseRiderActivity -> lifecycleOwner
                    lifecycleOwner is Fragment && lifecycleOwner.activity is BaseRiderActivity ->
                        lifecycleOwner.activity as BaseRiderActivity
                    else -> null
                }
                baseActivity?.apply {
                    when (resource) {
                        is Resource.Loading -> {
                            showProgressDialog()
                            views.forEach { it.isEnabled = false }
                        }

                        is Resource.Success<*>, is Resource.DataResultError<*> -> {
                            dismissProgressDialog()
                            views.forEach { it.isEnabled = true }
                        }
                    }
                }
            }
            // The navigation step reads the event through getContentIfNotHandled, and a null
            // result matches no branch and does nothing.
            when (val result = (state as ActionEvent<*>).getContentIfNotHandled() as Resource<*>?) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    val loginWithOtpResult = result.data as CardBindingSMSUseCaseResponse
                    val phone = loginWithOtpResult.phoneNumberData
                    // The resend cool-down comes from the phone number's region, not from the SMS
                    // response.
                    val resendCoolDown = PhoneRegionResolver.getOtpThrottle(loginWithOtpResult.phoneNumberData)
                    // update card order id
                    val addParam = activity.cardBindingParam
                        ?.copy(orderId = loginWithOtpResult.resource?.order_id)
                    // The copied param carries the order id from the SMS response, and a null
                    // cardBindingParam stays null. The shared ACTIVITY_RESULT code lets
                    // onActivityResult handle this launch the same way as the login OTP launch.
                    activity.startActivityForResult(
                        OtpCheckActivity.createCardBindingIntent(
                            activity,
                            phone,
                            resendCoolDown,
                            addParam,
                            activity.cardDefaultFlag
                        ),
                        ACTIVITY_RESULT
                    )
                }
                is Resource.DataResultError -> {
                    // Only the "invalid_card" error closes the screen with RESULT_CANCELED; any
                    // other error leaves it open so the user can try again.
                    if (result.error?.error == "invalid_card") {
                        activity.setResult(RESULT_CANCELED)
                        activity.finish()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, for example a cancelled OTP screen, keeps this screen open so the
        // number can be submitted again.
        if (requestCode == ACTIVITY_RESULT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * Observers are registered before the views are wired and before loadRegion is called. The
     * reCAPTCHA helper is initialized here, before any submit click can hand it to the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupObservers()
        recaptchaHelper.initialize(this)
        updateSocialSignupNotice()
        setupViews()
        viewModel.loadRegion()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A handle is closed only if one was obtained; a null handle means there is nothing to
        // release.
        recaptchaHelper.recaptchaHandle
            ?.let { handle ->
                Recaptcha.getClient(this).close(handle)
            }
    }

    override fun onStop() {
        // Hides the keyboard while the window is still attached, before the superclass stops the
        // activity.
        hideSoftKeyboard(this)
        super.onStop()
    }

    private fun setupObservers() {
        // The view model's loading count drives the progress indicator for the whole screen.
        viewModel.getLoadingCountLiveData().observe(this) { showProgress ->
            updateProgressVisibility(showProgress)
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorMessageFlow.collectLatest {
                    this@PhoneVerificationActivity.showToastText(it)
                }
            }
        }
        // With showProgress left at its default false and no views, this handler skips the
        // progress step and only navigates or closes.
        val captchaStateHandler = UiStateHandler(
            lifecycleOwner = this@PhoneVerificationActivity,
            activity = this@PhoneVerificationActivity,
            views = arrayOf()
        )
        viewModel.getCardBindingSmsLiveData().observe(this) { state ->
            captchaStateHandler.handleState(state)
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Saves the country name code and the dialling code first, so they are stored
                // before the OTP screen opens.
                viewModel.otpFlow.collectLatest { otpResult ->
                    // Save user identifiers (country name code and phone code)
                    viewModel.saveUserIdentifiers(
                        otpResult.phoneNumberData.countryNameCode,
                        otpResult.phoneNumberData.countryCodeWithPlus
                    )
                    startActivityForResult(
                        OtpCheckActivity.createIntent(
                            context = this@PhoneVerificationActivity,
                            phoneNumberData = otpResult.phoneNumberData,
                            requestSuccess = otpResult.otpThrottleSeconds,
                            errorMessage = otpResult.errorMessage
                        ),
                        ACTIVITY_RESULT
                    )
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getAccountErrorFlow().collectLatest {
                    // An account error value is passed straight to the deletion finish screen,
                    // which is opened on top of this one.
                    startActivity(
                        DeletionFinishActivity.createIntent(
                            getActivityContext(),
                            it,
                            true
                        )
                    )
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each phone number data emission shows a "not supported" dialog; its inquiry
                // button opens an issue report prefilled with the region resolved from the country
                // name code and with the phone number.
                viewModel.getPhoneNumberData().collectLatest { phoneData ->
                    MessageDialog(
                        activityOrContext = this@PhoneVerificationActivity,
                        title = getString(R.string.not_support_title),
                        negativeText = getString(R.string.dialog_btn_inquiry),
                        negativeAction = {
                            startActivity(
                                IssueReportActivity.createIntent(
                                    context = this@PhoneVerificationActivity,
                                    region = Region.fromCode(phoneData.countryNameCode),
                                    phone = phoneData.phone
                                )
                            )
                        },
                        positiveText = getString(R.string.common_ok),
                        cancelable = true
                    ).show()
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingFlow.collectLatest { isLoading ->
                    if (!isLoading) {
                        // A false loading emission clears the phone input.
                        binding.phoneInput.clear()
                    }
                    binding.submitButton.isEnabled = isLoading
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The region that loadRegion resolves sets the country picker of the phone input.
                viewModel.regionCodeFlow.collectLatest { countryCode ->
                    binding.phoneInput.setCountryForNameCode(countryCode)
                }
            }
        }
    }

    private fun setupViews() {
        finishAndCloseKeyboard()

        // skipInitialValue keeps the text present at subscription from firing a check; each later
        // edit calls onPhoneNumberChanged.
        binding.phoneInput.phoneTextChanges()
            .skipInitialValue()
            .subscribe(::onPhoneNumberChanged)

        binding.phoneInput.onEditorAction()
            .subscribe(::handleImeAction)

        binding.submitButton.setOnSafeClickListener(::onContinueClicked)

        binding.hintText.setOnSafeClickListener(::openHelpScreen)

        // In card mode the stored number is prefilled, so the user normally only confirms it.
        if (cardBindingParam != null) {
            binding.phoneInput.text = viewModel.getStoredPreference()
        }
    }

    private fun openHelpScreen(view: View) {
        startActivity(MobileNumberHelpActivity.createIntent(this))
    }

    private fun onPhoneNumberChanged(text: CharSequence) {
        // The emitted text is ignored, and the widget's current text is read instead.
        viewModel.checkPhoneNumberUsed(binding.phoneInput.text)
    }

    private fun handleImeAction(actionId: Int?) {
        // Only IME_ACTION_DONE submits; a null id or any other action does nothing.
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                hideSoftKeyboard(this)
                // Goes through the submit button's click listener, so the keyboard action submits
                // the same way as a tap.
                binding.submitButton.performClick()
            }
        }
    }

    private fun onContinueClicked(v: View) {
        val phoneData = binding.phoneInput.getPhoneNumberData()
        // cardBindingData is null in login mode. The device id is fetched in a blocking call on
        // the click thread before the submit goes out.
        viewModel.submitPhoneNumber(
            cardBindingData = cardBindingParam,
            phoneNumberData = phoneData,
            tadaRecaptcha = recaptchaHelper,
            deviceUuid = getBlockingString()
        )
    }

    private fun updateSocialSignupNotice() {
        binding.submitButton.resetButton()
        // The notice appears only for GOOGLE. Its value has its first character uppercased, so a
        // value of "google" would be shown as "Google".
        identifierType?.let {
            if (identifierType == IdentifierType.GOOGLE) {
                binding.footerText.text =
                    resources.getString(
                        R.string.login_signup_footer_notice_social,
                        it.value.replaceFirstChar { char -> char.uppercaseChar() }
                    )
                binding.footerText.visibility = View.VISIBLE
            }
        }
    }
}
