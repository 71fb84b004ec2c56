/*
 * Lets the rider email one ride's receipt. onCreate prefills the email field from stored
 * preferences, wires the export button, then observes the view model's email result. A click reads
 * the ride id from the launching intent, validates the trimmed email, asks RideEmailViewModel to
 * send it, remembers the address and may log an analytics event. The observer first toggles a
 * progress dialog and the button's enabled state by resource type, then reacts to the status. A
 * successful ok response shows a toast and closes, a non-ok one opens a trip-not-found dialog, and
 * an error shows a message.
 */
package io.cyvenor.tada.rider.view.history.exporttrip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.analytics.AnalyticsTracker
import app.dialog2.MessageDialog
import app.fare.display.clicks
import extensions.isValidEmail
import app.livedata.ActionEvent
import app.preferences.PreferenceStorage
import app.resource2.Resource
import app.resource2.ResourceStatus
import app.ride2.RideEmailViewModel
import app.ui.binding.FormInputBinding
import app.util.showMessageText
import app.util.showToast
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Send one ride (receipt) to user's email.
 */
class SendRideReceiptActivity : BaseExportActivity() {
    /**
     * Supplies the prefill email in restoreDraftText and is updated with the address after each
     * valid send.
     */
    @Inject
    lateinit var preference: PreferenceStorage
    @Inject
    lateinit var eventLogger: AnalyticsTracker

    /**
     * Built on first access, which is the setContentView call in onCreate, so every later helper
     * uses this same view tree.
     */
    private val binding: FormInputBinding by lazy(LazyThreadSafetyMode.NONE) { FormInputBinding.inflate(layoutInflater) }
    private val viewModel: RideEmailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        restoreDraftText()
        setupExportButton()
        observeResult()
    }

    private fun observeResult() {
        val exportButtons = arrayOf<View>(binding.exportButton)
        // Emissions may be an ActionEvent wrapping a Resource or a plain Resource, so the content
        // is unwrapped before the state is checked.
        viewModel.getEmailResult().observe(this) {
            // Unwrap one-shot events, otherwise use the value itself.
            val resource = ((it as? ActionEvent<*>)?.getContentIfNotHandled() as? Resource<*>) ?: it ?: return@observe
            val requestStatus = resource as? Resource<*>
            // Loading disables the export button and success or error enables it again, so a
            // second send cannot be started while one is pending.
            when (requestStatus) {
                is Resource.SuccessState,
                is Resource.ErrorState -> {
                    dismissProgressDialog()
                    exportButtons.forEach { button -> button.isEnabled = true }
                }
                // LoadingState is matched as a single object, unlike the success and error cases,
                // which are matched by type.
                Resource.LoadingState -> {
                    showProgressDialog()
                    exportButtons.forEach { button -> button.isEnabled = false }
                }
                // Reached when the unwrapped value is not a Resource, and it leaves the dialog and
                // button unchanged.
                null -> Unit
            }
            val result = it as Resource<*>
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    // A null payload ends handling with nothing shown, although the progress
                    // dialog has already been dismissed above.
                    val response = result.data as SimpleResponse? ?: return@observe
                    // A non-ok answer keeps the activity open behind a cancelable dialog, so the
                    // user can change the address and press export again.
                    if (response.ok) {
                        showToast(R.string.email_sent)
                        finish()
                    } else MessageDialog(
                        this,
                        getString(R.string.trip_not_found),
                        getString(R.string.trip_not_found_content),
                        positiveText = getString(R.string.ok),
                        cancelable = true
                    ).show()
                }
                ResourceStatus.ERROR -> {
                    val error = result.error
                    val errorCode = error?.statusCode
                    // Only an ErrorResponseModel with status 404 gets the localized trip-not-found
                    // text. A 500, or a 404 carried by another error type, falls through to
                    // error?.message, which can be null.
                    val message =
                        if (error is ErrorResponseModel && errorCode != null && errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            // Special handling this error code.
                            getString(R.string.trip_not_found_error)
                        } else
                            error?.message
                    showMessageText(message)
                }
                ResourceStatus.LOADING -> Unit
            }
        }
    }

    private fun setupExportButton() {
        finishAndCloseKeyboard()
        // The ride id is read from the intent on each click, so a missing extra makes every click
        // do nothing.
        binding.exportButton.clicks().subscribe {
            val rideId = intent.getStringExtra(EXTRA_RIDE_ID) ?: return@subscribe // Validate ride id.
            // Validate email input.
            val inputEmail = binding.inputField.text.trim().toString()
            if (!inputEmail.isValidEmail()) {
                binding.inputField.setError(R.string.please_enter_valid_email_address)
                return@subscribe
            }
            // Enqueue send email request.
            viewModel.sendEmail(rideId, inputEmail)
            // Store latest valid input email for later use if needed...
            preference.latestReceiptEmail = inputEmail
            // Log analytics for business part.
            if (intent.getBooleanExtra(EXTRA_LOG_EXPORT_HISTORY_BUSINESS, false)) {
                eventLogger.trackHistoryExported()
            }
        }
    }

    private fun restoreDraftText() {
        (preference.latestReceiptEmail ?: preference.email2)?.takeIf { it.isNotBlank() }?.let {
            binding.inputField.setText(it)
        }
    }

    /**
     * The extra keys are private, so createIntent is how callers pass the ride id and the business
     * flag.
     */
    companion object IntentFactory {
        private const val EXTRA_RIDE_ID = "EXTRA_RIDE_ID"
        private const val EXTRA_LOG_EXPORT_HISTORY_BUSINESS = "EXTRA_LOG_EXPORT_HISTORY_BUSINESS"

        /**
         * Create an intent open SendRideReceiptActivity
         * @param rideId Ride id
         * @param fromBusiness Log export history analytics.
         * @return [Intent] to start SendRideReceiptActivity
         */
        fun createIntent(context: Context, rideId: String, fromBusiness: Boolean) =
            Intent(context, SendRideReceiptActivity::class.java).apply {
                putExtra(EXTRA_RIDE_ID, rideId)
                putExtra(EXTRA_LOG_EXPORT_HISTORY_BUSINESS, fromBusiness)
            }
    }
}
