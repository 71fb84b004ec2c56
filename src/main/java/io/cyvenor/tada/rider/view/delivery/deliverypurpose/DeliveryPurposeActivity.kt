/*
 * Shows a form where the rider enters a trip reason, an optional one-time code and an optional
 * trip tag, then returns what was entered to the caller as a CorporateReasonModel. onCreate fills
 * the fields from the model passed in the intent, subscribes to field changes and view-model
 * state, and then asks the view model to publish its UI state. Each field change, tag pick or
 * code-check result calls updateSubmitEnabled, which reads the flags shared through
 * TripReasonViewModel. The isSubmitting flag is set only by a successful, available code check,
 * and any code edit clears it again.
 */
package io.cyvenor.tada.rider.view.delivery.deliverypurpose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jakewharton.rxbinding2.widget.textChanges
import app.ui.binding.FormScreenBinding
import app.dialog2.TripTaggingDialogFragment
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.view.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.livedata.ActionEvent
import app.resource2.Resource
import trip.reason.TagVisibility
import trip.reason.TripReasonViewModel
import util.isNotBlankString
import app.fare.display.setGoneOrInvisible
import app.fare.display.setOnSafeClickListener
import viewext.setVisible
import app.fare.display.show

class DeliveryPurposeActivity : DeliveryPurposeBaseActivity() {

    private val viewModel: TripReasonViewModel by viewModels()
    /**
     * Inflated on first access, which is setContentView in onCreate; the binding is only touched
     * on the main thread, so no locking is used.
     */
    private val binding: FormScreenBinding by lazy(LazyThreadSafetyMode.NONE) {
        FormScreenBinding.inflate(layoutInflater)
    }

    /**
     * Read from the intent once; it stays null when the caller passed no model, and then no field
     * is prefilled.
     */
    private val corporateReasonModel: CorporateReasonModel? by lazy {
        intent.getParcelableExtra<CorporateReasonModel>(EXTRA_PARAM_CORPORATE_REASON_DATA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Prefill runs before the listeners subscribe. RxBinding's textChanges emits the current
        // text on subscribe, so each listener first runs once with the prefilled values, and a
        // prefilled code is checked after the debounce.
        prefillFromModel()
        setupListeners()
        observeState()
        viewModel.updateUiState()
    }

    private fun prefillFromModel() {
        // A blank or missing tag leaves the button label and the view model's reason unchanged.
        if (viewModel.hasTripTags()) {
            val tripTag = corporateReasonModel?.tripTag.takeUnless { it.isNullOrBlank() }
            if (!tripTag.isNullOrBlank()) {
                binding.tripTagDropdownButton.text = tripTag
                viewModel.setReason(tripTag)
            }
        }
        // The reason text is restored only when the reason field can be used, meaning there are no
        // tags or reason input is required.
        if (!viewModel.hasTripTags() || viewModel.isReasonInputRequired()) {
            corporateReasonModel?.tripReason?.let { binding.reasonEdit.setText(it) }
        }
        if (viewModel.isOneTimeCodeRequired()) {
            corporateReasonModel?.oneTimeCode?.let { binding.codeEdit.setText(it) }
        }
    }

    private fun setupListeners() {
        setupBackButton(true)

        // An empty field shows no error. Otherwise the text needs at least 5 non-whitespace
        // characters and at most 200 in total. For example, "a b c" keeps 3 characters, so the
        // error is shown.
        binding.reasonEdit.textChanges().subscribe {
            if (binding.reasonEdit.text.isNullOrEmpty()
                || isReasonValid() && binding.reasonEdit.text.length <= 200
            ) {
                binding.reasonErrorText.setVisible(false)
                binding.limitText.show()
                binding.limitText.text =
                    getString(R.string.any_2_slash_200_string_plain, it.length.toString())
                binding.reasonEdit.background =
                    ContextCompat.getDrawable(asContext(), R.drawable.input_base)
            } else {
                binding.reasonErrorText.show()
                binding.limitText.setVisible(false)
                binding.reasonEdit.background =
                    ContextCompat.getDrawable(asContext(), R.drawable.input_error)
            }
            updateSubmitEnabled()
        }

        // Typing clears a code error shown earlier, so the error only describes the code that was
        // checked.
        binding.codeEdit.textChanges().subscribe {
            if (binding.codeErrorText.visibility == View.VISIBLE) {
                binding.codeErrorText.setGoneOrInvisible()
                binding.codeEdit.background =
                    ContextCompat.getDrawable(asContext(), R.drawable.input_base)
            }
            updateSubmitEnabled()
        }
        // Waits until 500 ms after the last keystroke, on the main thread, before checking the
        // code. The ride product extra may be absent, and it is passed through as null.
        binding.codeEdit.textChanges()
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                if (!binding.codeEdit.text.isNullOrBlank() && viewModel.isOneTimeCodeRequired()) {
                    viewModel.checkCodeAvailable(
                        binding.codeEdit.text.toString(),
                        intent.getParcelableExtra<RideProductPriceModel>(EXTRA_PARAM_CURRENT_RIDE_PRODUCT),
                    )
                }
            }
        // Subscribed after the first code listener, so on each change it runs last and overrides
        // the enabled state that listener computed. While a code is required, any edit invalidates
        // the previous check until a new result arrives.
        binding.codeEdit.textChanges().subscribe {
            if (viewModel.isOneTimeCodeRequired()) {
                binding.codeErrorText.setGoneOrInvisible()
                binding.submitButton.isEnabled = false
                binding.codeEdit.background =
                    ContextCompat.getDrawable(asContext(), R.drawable.input_base)
                viewModel.setSubmitting(false)
            }
        }
        binding.submitButton.setOnSafeClickListener {
            hideSoftKeyboard(this)
            finishWithResult()
        }
        // Does nothing when the view model has no tag list. A picked tag becomes the view model's
        // reason.
        binding.tripTagDropdownButton.setOnSafeClickListener {
            val tripTags = viewModel.getTripTags() ?: return@setOnSafeClickListener
            TripTaggingDialogFragment.newInstance(tripTags) { tripTag ->
                binding.tripTagDropdownButton.text = tripTag
                viewModel.setReason(tripTag)
                updateSubmitEnabled()
            }.show(supportFragmentManager, null)
        }
    }

    private fun observeState() {
        // States are collected only while the activity is at least STARTED, and collection
        // restarts when it returns to that state.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { applyState(it) }
            }
        }
        val owner: LifecycleOwner = this
        val views = arrayOf<View>(binding.submitButton)
        // The first block shows or hides the loading indicator and disables the submit button
        // during loading. It acts only when the owner, directly or through a Fragment's activity,
        // is a BaseActivity.
        viewModel.checkCodeResult.observe(this) { value ->
            // An event wrapper may carry the resource that drives the loading indicator
            val state = (value as? ActionEvent<*>)?.peekContent() as? Resource<*>
                ?: value
                ?: return@observe
            if (state is Resource<*>) {
                val baseActivity = when {
                    owner is BaseActivity -> owner
                    owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                    else -> null
                }
                if (baseActivity != null) {
                    when (state) {
                        is Resource.SuccessState, is Resource.ErrorState -> {
                            baseActivity.hideLoading()
                            for (view in views) {
                                view.isEnabled = true
                            }
                        }
                        Resource.LoadingState -> {
                            baseActivity.showLoading()
                            for (view in views) {
                                view.isEnabled = false
                            }
                        }
                    }
                }
            }
            // A success with available set to true is the only path that sets isSubmitting to
            // true. An unavailable code or an error shows the code error and clears the flag.
            when (val result = value as Resource<*>) {
                is Resource.LoadingState -> return@observe
                is Resource.SuccessState -> {
                    if ((result.data as SimpleResponse).available) {
                        viewModel.setSubmitting(true)
                    } else {
                        binding.codeErrorText.text = getString(R.string.one_time_code_error_text)
                        binding.codeErrorText.show()
                        binding.codeEdit.background =
                            ContextCompat.getDrawable(asContext(), R.drawable.input_error)
                        viewModel.setSubmitting(false)
                    }
                }
                is Resource.ErrorState -> {
                    // Uses the error model's message when it is not blank, and otherwise falls
                    // back to the default code error string.
                    binding.codeErrorText.text = if (!result.errorModel?.message.isNotBlankString()) {
                        getString(R.string.one_time_code_error_text)
                    } else {
                        result.errorModel?.message ?: getString(R.string.one_time_code_error_text)
                    }
                    binding.codeErrorText.show()
                    binding.codeEdit.background =
                        ContextCompat.getDrawable(asContext(), R.drawable.input_error)
                    viewModel.setSubmitting(false)
                }
            }
            // Runs after every non-loading result, so the button reflects the isSubmitting value
            // that was just set.
            updateSubmitEnabled()
        }
    }

    /**
     * Maps each visibility flag of the state to its view group. Hiding the reason group also hides
     * its error text.
     */
    private fun applyState(state: TagVisibility) {
        if (state.isTripReasonVisible) {
            binding.deliveryReasonViewGroup.show()
            binding.reasonErrorText.setVisible(false)
        } else {
            binding.deliveryReasonViewGroup.setGoneOrInvisible()
            binding.reasonErrorText.setGoneOrInvisible()
        }

        binding.corpCodeViewGroup.visibility = if (state.isOneTimeCodeVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tripTagViewGroup.visibility = if (state.isTripTagVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun isReasonValid(): Boolean {
        val text = binding.reasonEdit.text
        // Removes every whitespace character before counting. For example, "  ab cd e " becomes
        // "abcde", which has 5 characters and is valid.
        val trimmed = text.replace("\\s".toRegex(), "")
        return trimmed.length >= 5
    }

    /**
     * Returns the raw reason text, the raw code text and the view model's reason, in that
     * positional order, with RESULT_OK, then closes the screen.
     */
    private fun finishWithResult() {
        val resultIntent = Intent().apply {
            putExtra(
                EXTRA_RESULT_CORPORATE_REASON_DATA,
                CorporateReasonModel(
                    binding.reasonEdit.text.toString(),
                    binding.codeEdit.text.toString(),
                    viewModel.getReason(),
                ),
            )
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Three conditions must all hold, with && binding tighter than ||. First, either tags replace
     * reason input or the reason is valid and at most 200 characters long. Second, no code is
     * required or the code check has succeeded. Third, both code and reason input are required, or
     * there are no tags, or a tag is chosen. For example, with tags, no reason input, no code and
     * no tag picked, the button stays disabled.
     */
    private fun updateSubmitEnabled() {
        binding.submitButton.isEnabled = (viewModel.hasTripTags() &&
            !viewModel.isReasonInputRequired() || isReasonValid() && binding.reasonEdit.text.length <= 200) && (!viewModel.isOneTimeCodeRequired() || viewModel.isSubmitting()) && (
            viewModel.isOneTimeCodeRequired() && viewModel.isReasonInputRequired() || !viewModel.hasTripTags() || viewModel.getReason().isNotBlank()
        )
    }

    companion object {

        private const val EXTRA_PARAM_CORPORATE_REASON_DATA = "EXTRA_PARAM_CORPORATE_REASON_DATA"
        private const val EXTRA_PARAM_CURRENT_RIDE_PRODUCT = "EXTRA_PARAM_CURRENT_RIDE_PRODUCT"
        private const val EXTRA_RESULT_CORPORATE_REASON_DATA = "EXTRA_RESULT_CORPORATE_REASON_DATA"

        /**
         * Stores the extras under the same private keys the activity reads, so intents for this
         * screen must be built here.
         */
        fun createIntent(context: Context, param: CorpDeliveryPurposeResultContract.Param): Intent {
            return Intent(context, DeliveryPurposeActivity::class.java).apply {
                putExtra(EXTRA_PARAM_CORPORATE_REASON_DATA, param.corporateReasonData)
                putExtra(EXTRA_PARAM_CURRENT_RIDE_PRODUCT, param.currentRideProduct)
            }
        }
    }
}

// The form reads the view model's state through calls; these give them the view model's properties.
private fun TripReasonViewModel.hasTripTags(): Boolean = hasTripTags

private fun TripReasonViewModel.isReasonInputRequired(): Boolean = isReasonInputRequired

private fun TripReasonViewModel.isOneTimeCodeRequired(): Boolean = isOneTimeCodeRequired

private fun TripReasonViewModel.isSubmitting(): Boolean = isSubmitting

/**
 * Set true only by an available code result, and reset by code edits, unavailable codes and
 * errors.
 */
private fun TripReasonViewModel.setSubmitting(submitting: Boolean) {
    isSubmitting = submitting
}

private fun TripReasonViewModel.getReason(): String = reason

/**
 * Holds the picked or prefilled trip tag, which the submit check and the returned model both read.
 */
private fun TripReasonViewModel.setReason(reason: String) {
    this.reason = reason
}

private fun TripReasonViewModel.getTripTags(): List<String>? = tripTags
