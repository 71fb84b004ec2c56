/*
 * Asks for a six-digit SMS code and submits it in one of two ways: as a card-binding request when
 * the view model holds a card-binding parameter, otherwise as a plain OTP check for the phone
 * number. Resend takes the same branch, either asking for card binding again or running phone
 * validation again with the reCAPTCHA provider. Results come back through LiveData observers and
 * through flows collected only while the activity is started. A true OTP result or the success
 * event ends the activity with RESULT_OK. onCreate must set the content view and start the
 * reCAPTCHA client before it wires the listeners and observers.
 */
package io.cyvenor.tada.rider.view.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsTracker
import app.dialog2.MessageDialog
import app.util.android.dpToPx
import app.fare.display.formatPhoneNumber
import app.fare.display.getBlockingString
import app.fare.display.setOnSafeClickListener
import app.livedata.observeResource
import app.login.CardBindingViewModel
import app.overlay.WarningToast
import app.preferences.PreferenceStorage
import app.recaptcha.RecaptchaTokenProvider
import app.resource2.Resource
import app.ui.binding.PinCodeBinding
import app.util.showMessage
import util.showSnackbar
import app.util.toLatinDigits
import com.google.android.gms.recaptcha.Recaptcha
import com.jakewharton.rxbinding2.widget.textChanges
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.issuereport.IssueReportActivity
import io.cyvenor.tada.rider.view.setting.DeletionFinishActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 인증번호 확인 activity
 */
class OtpCheckActivity : OtpCheckActivityBase() {

    /**
     * Intent extra keys; the error message is written only by createIntent, and the card parameter
     * and default flag only by createCardBindingIntent.
     */
    companion object {
        private const val EXTRA_PHONE_NUMBER_DATA = "EXTRA_PHONE_NUMBER_DATA"
        private const val EXTRA_REQUEST_SUCCESS = "EXTRA_REQUEST_SUCCESS"
        private const val EXTRA_CARD_BINDING_PARAM = "EXTRA_CARD_BINDING_PARAM"
        private const val EXTRA_CARD_DEFAULT = "EXTRA_CARD_DEFAULT"
        private const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"

        /**
         * Intent for the plain phone-login flow; it carries no card-binding extras.
         */
        fun createIntent(
            context: Context,
            phoneNumberData: PhoneNumberData,
            requestSuccess: Long?,
            errorMessage: String?
        ) = Intent(context, OtpCheckActivity::class.java).apply {
            putExtra(EXTRA_PHONE_NUMBER_DATA, phoneNumberData)
            putExtra(EXTRA_REQUEST_SUCCESS, requestSuccess)
            putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
        }

        /**
         * Intent for the card-binding flow; it puts no error-message extra.
         */
        fun createCardBindingIntent(
            context: Context,
            phoneNumberData: PhoneNumberData,
            requestSuccess: Long?,
            cardBindingParam: CardBindingParam?,
            isDefault: Boolean?,) = Intent(context, OtpCheckActivity::class.java).apply {
            putExtra(EXTRA_PHONE_NUMBER_DATA, phoneNumberData)
            putExtra(EXTRA_REQUEST_SUCCESS, requestSuccess)
            putExtra(EXTRA_CARD_BINDING_PARAM, cardBindingParam)
            putExtra(EXTRA_CARD_DEFAULT, isDefault)
        }
    }

    // Shrinks the six pins and their five gaps so they fit into the screen width.
    private fun adjustPinViewSize() {
        // With the default sizes the row needs 6*46 + 5*12 = 336 dp, and the space for it is the
        // screen width less two 20 dp margins.
        val pinMaxDp = 46.dpToPx(this)
        val spacingDp = 12.dpToPx(this)
        val horizontalMarginDp = 20.dpToPx(this)
        val screenWidth = resources.displayMetrics.widthPixels
        val availableWidth = screenWidth - 2 * horizontalMarginDp
        val requiredWidth = 6 * pinMaxDp + 5 * spacingDp
        if (requiredWidth > availableWidth) {
            binding.pinView.run {
                // 168 = 6*23 + 5*6, so a width of 23/168 of the space per pin and 6/23 of that per
                // gap keeps the 46:12 ratio and fills the row. For example, 840 px gives pins of
                // 115, gaps of 30 and a height of 125. Integer division can leave the row a few
                // pixels short.
                itemWidth = availableWidth * 23 / 168
                itemHeight = this.itemWidth * 25 / 23
                this.itemSpacing = this.itemWidth * 6 / 23
            }
        }
    }

    @Inject lateinit var logger: AnalyticsTracker
    @Inject lateinit var navigator: PreferenceStorage

    /**
     * Holds the phone data, the card parameter, the loading count and every event stream that
     * observeViewModel collects.
     */
    private val viewModel: CardBindingViewModel by viewModels()
    /**
     * Inflated on first access in onCreate and only touched on the main thread, so the lazy needs
     * no locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { PinCodeBinding.inflate(this.layoutInflater) }
    /**
     * Subscription to pin text changes, kept so that onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Set when confirm is pressed and read again when the OTP result arrives, so it must be filled
     * before validateOtp runs.
     */
    private var otpCode = ""
    private val recaptchaClient by lazy { RecaptchaTokenProvider() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupBackButton()
        // Must run before any resend, which hands this client to validatePhone.
        recaptchaClient.initialize(this)
        showPhoneNumber()
        bindListeners()
        observeViewModel()
    }

    override fun onStop() {
        // Hides the keyboard whenever the screen leaves view, before the base class stops.
        hideSoftKeyboard(this)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the text-change subscription and closes the reCAPTCHA handle, but only if one
        // was obtained.
        disposable?.dispose()
        recaptchaClient.recaptchaHandle?.let { Recaptcha.getClient(this).close(it) }
    }

    private fun showPhoneNumber() {
        // Formats the phone with the country of the activity's locale, and leaves the text null
        // when there is no phone data.
        binding.descriptionText.text = viewModel.getPhoneNumberData()?.phone?.let { it.formatPhoneNumber(locale.country) }
        // Sizes the pins before focus is requested so the keyboard opens on the adjusted view.
        adjustPinViewSize()
        binding.pinView.run {
            setAnimationEnable(true)
            requestFocus()
        }
    }

    private fun bindListeners() {
        disposable = binding.pinView.textChanges()
            .subscribe { text ->
                binding.confirmButton.isEnabled = (text.length == 6)
                if (text.length == 6) hideSoftKeyboard(this)
            }
        binding.apply {
            helpLayout.setOnSafeClickListener(::onReportClicked)
            confirmButton.setOnSafeClickListener(::onContinueClicked)
            resendLayout.setOnSafeClickListener(::onRetryClicked)
        }
    }

    private fun onReportClicked(view: View) {
        // The report tap only passes the report label to the view model's handleError.
        viewModel.handleError(getString(R.string.report_issue))
    }

    private fun onContinueClicked(view: View) {
        logger.trackOtpConfirmClicked()
        // Each of the six characters goes to Latin digits on its own before they are joined.
        // Indexing up to 5 relies on confirm being enabled only at length 6.
        otpCode = binding.pinView.text?.get(0).toString().toLatinDigits() +
            binding.pinView.text?.get(1).toString().toLatinDigits() +
            binding.pinView.text?.get(2).toString().toLatinDigits() +
            binding.pinView.text?.get(3).toString().toLatinDigits() +
            binding.pinView.text?.get(4).toString().toLatinDigits() +
            binding.pinView.text?.get(5).toString().toLatinDigits()
        // Does nothing without phone data.
        val data = viewModel.getPhoneNumberData() ?: return
        // A non-null parameter picks the card flow, with the entered code and the current phone
        // copied in.
        val param = viewModel.getCardBindingParam()?.copy(smsCode = otpCode, phone = data.phone)
        if (param != null) {
            viewModel.bindCard(param)
        } else {
            viewModel.validateOtp(data.phone, otpCode)
        }
    }

    private fun onRetryClicked(view: View) {
        logger.trackOtpResendClicked()
        val data = viewModel.getPhoneNumberData() ?: return
        val param = viewModel.getCardBindingParam()
        if (param != null) {
            // Requests card binding again with the same card number and cvn2, which sends a new
            // code.
            viewModel.requestCardBinding(param.cardNumber, param.cvn2, data)
        } else {
            val request = PhoneNumberState.Success(data)
            // Pairs the reCAPTCHA provider with the string from getBlockingString for the phone
            // validation.
            val (recaptcha, deviceId) = recaptchaClient to getBlockingString()
            viewModel.validatePhone(request, recaptcha, deviceId)
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            // Assumes the loading count is never null.
            getLoadingCountLiveData().observe(this@OtpCheckActivity) { updateProgressVisibility(it!!) }
            lifecycleScope.launch {
                // Collection runs only while the activity is started and starts over on each
                // return to STARTED. The collectors below follow the same pattern.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    getErrorMessages().collect { message ->
                        WarningToast.makeInActivity(
                            lifecycleScope,
                            this@OtpCheckActivity,
                            message,
                            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        )?.show()
                    }
                }
            }
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    getDismissEvent().collect {
                        // Opens the issue report for the region and phone currently held by the
                        // view model.
                        startActivity(
                            IssueReportActivity.createIntent(
                                this@OtpCheckActivity,
                                Region.fromCode(getPhoneNumberData()?.countryNameCode),
                                getPhoneNumberData()?.phone
                            )
                        )
                    }
                }
            }
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    getSuccessEvent().collect {
                        val intent = Intent()
                        // Ends with RESULT_OK and no extras, unlike the OTP result below.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
            getErrorMessage().observe(this@OtpCheckActivity) { event ->
                val message = event?.content ?: return@observe
                showSnackbar(message)
            }
            getResultLiveData().observeResource(this@OtpCheckActivity, true) { resource ->
                if (resource is Resource.SuccessState<*>) {
                    if (resource.data == true) {
                        val intent = Intent().apply {
                            // The caller reads these extra keys to continue the login with the
                            // same phone and code.
                            putExtra("_Login/EXTRA_PHONE", getPhoneNumberData()?.phone)
                            putExtra("_Login/EXTRA_OTP_CODE", otpCode)
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        showMessage(getString(R.string.error_otp_not_match))
                    }
                }
            }
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest drops handling of a stale state as soon as a newer one
                    // arrives.
                    getValidationState().collectLatest { states ->
                        binding.apply {
                            // While resend is locked, the timer, its icon and the help text are
                            // dimmed to 0.3 alpha.
                            val alpha = if (states.retryEnabled) 1f else 0.3f
                            timerIcon.alpha = alpha
                            timerText.alpha = alpha
                            // Shows the resend-available label once retry is enabled; until then
                            // it shows the countdown text.
                            timerText.text = if (states.retryEnabled) {
                                getString(R.string.otp_resend_available)
                            } else {
                                states.countText
                            }
                            helpText.alpha = alpha
                            // The link shows the same countdown text, but only when countShow is
                            // set.
                            linkText.isVisible = states.countShow
                            linkText.text = states.countText
                        }
                    }
                }
            }
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    getUnAvailableAccountEvents().collectLatest {
                        // Opens the deletion-finish screen with the emitted value and a true flag.
                        val intent = DeletionFinishActivity.createIntent(getActivityContext(), it, true)
                        startActivity(intent)
                    }
                }
            }
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Offers a choice to report the number as inactive, using the region and phone
                    // from the event rather than from the view model.
                    getInvalidPhoneNumberEvents().collectLatest { data ->
                        MessageDialog(
                            activityOrContext = this@OtpCheckActivity,
                            title = getString(R.string.report_inactive_number),
                            negativeText = getString(R.string.dialog_report),
                            negativeAction = {
                                this@OtpCheckActivity.startActivity(
                                    IssueReportActivity.createIntent(this@OtpCheckActivity, Region.fromCode(data.countryNameCode), data.phone)
                                )
                            },
                            negativeWhite = true,
                            positiveText = getString(R.string.dialog_close)
                        ).show()
                    }
                }
            }
        }
    }
}
