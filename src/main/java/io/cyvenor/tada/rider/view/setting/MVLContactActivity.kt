/*
 * Screen where the user writes an opinion and submits it. The activity inflates its view binding,
 * then wires the controls: back and the toolbar home button go through a discard check, a Compose
 * text field mirrors and edits the view model's uiState, and the complete button asks for
 * confirmation before calling submitOpinion. Submission results arrive on viewModel.events and are
 * handled only while the activity is at least STARTED. A failed result shows an inline error or a
 * toast, while success shows a dialog that closes the screen.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import components.AppTextField
import databinding.ActivityContactBinding
import app.dialog2.AutoCloseDialog
import app.dialog2.MessageDialog
import app.dialog2.MessageDialog2
import extensions.hideKeyboard
import extensions.setOnSafeClickListener
import extensions.show
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resource.Resource
import app.overlay.WarningToast

class MVLContactActivity : ContactComponentActivity() {

    companion object {
        /**
         * The intent carries no extras; the screen starts with whatever state the view model
         * provides.
         */
        fun createIntent(context: Context): Intent = Intent(context, MVLContactActivity::class.java)
    }

    /**
     * Scoped to this activity by viewModels(), so the draft text survives configuration changes.
     */
    private val viewModel: SubmitOpinionViewModel by viewModels()

    // The context the dialogs are shown in.
    @get:JvmName("getActivityContextValue")
    private val activityContext: Context
        get() = getActivityContext()

    /**
     * Not synchronized because it is only touched on the main thread; the first access happens in
     * setContentView in onCreate.
     */
    private val binding: ActivityContactBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityContactBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        prepareLayout()
        setupViews()
        // Observation starts after the views are set up, so the first emissions find the binding's
        // views already wired.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.getLoadingCountLiveData().observe(this, { integer ->
            updateProgressVisibility(integer)
        })

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and resumes when it
            // starts again, so dialogs and toasts are not shown while it is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            // The success payload is read as a SimpleResponse, and its ok flag
                            // picks between the inline error and the closing dialog.
                            val model = result.data as SimpleResponse
                            if (!model.ok) {
                                binding.errorTextView.show()
                                // Scrolls down to the error text's bottom edge so the newly shown
                                // message is in view.
                                binding.scrollView.scrollTo(0, binding.errorTextView.bottom)
                            } else {
                                // Closing this dialog finishes the activity, ending the screen
                                // after a successful submit.
                                AutoCloseDialog(
                                    activityContext,
                                    getString(R.string.sacontact),
                                    getString(R.string.safaq_description),
                                    closeHandler = { finish() }
                                ).show()
                            }
                        }
                        is Resource.DataResultError -> {
                            val model = result.error
                            // Falls back to the generic error string when either the error or its
                            // message is null.
                            val text = model?.message ?: getString(R.string.er)
                            // If makeInActivity returns null, no toast is shown.
                            WarningToast.makeInActivity(
                                lifecycleScope,
                                this@MVLContactActivity,
                                text,
                                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            )?.show()
                        }
                        is Resource.Loading -> {
                            // ignore
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the enabled flag is mapped out of uiState before it is applied to the
                // button.
                viewModel.uiState.map { it.completeButtonEnabled }.collect { enabled ->
                    binding.completeButton.isEnabled = enabled
                }
            }
        }
    }

    private fun prepareLayout() {

    }

    // event handling
    private fun showDiscardDialog() {
        val text = viewModel.uiState.value.suggestionInputTextUiModel.inputText
        // With nothing typed there is nothing to lose, so the screen closes without asking.
        if (text.isEmpty()) {
            finish()
            return
        }

        MessageDialog(
            context = activityContext,
            message = getString(R.string.discard_write),
            positive = getString(R.string.discard_confirm),
            positiveHandler = { finish() },
            negativeText = getString(R.string.cancel),
            isPositiveFirst = true
        ).show()
    }

    private fun showSubmitDialog() {
        val text = viewModel.uiState.value.suggestionInputTextUiModel.inputText
        // The typed text is echoed in the dialog body; submitOpinion runs only on the positive
        // button.
        MessageDialog2(
            context = activityContext,
            message = getString(R.string.submit_opinion_confirm_message),
            bodyText = text,
            positive = getString(R.string.confirm),
            positiveHandler = { viewModel.submitOpinion() },
            negativeText = getString(R.string.cancel),
            isPositiveFirst = true
        ).show()
    }

    // view handling
    private fun setupViews() {
        // An enabled callback takes over back presses, so system back always goes through the
        // discard check.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showDiscardDialog()
            }
        })

        binding.run {
            toolbar.toolbarHome.setOnSafeClickListener {
                showDiscardDialog()
            }

            toolbarCompose.setContent {
                // Recomposes on every uiState change, keeping the field and helper text in step
                // with the view model.
                val state by viewModel.uiState.collectAsState()

                val model = state.suggestionInputTextUiModel
                val text = model.inputText

                // The arguments are the current length, the maximum and the minimum, so for
                // example 12 typed characters with a 500 maximum and a 10 minimum pass 12, 500 and
                // 10.
                val helpOrError = stringResource(
                    R.string.message_help_or_error,
                    model.inputText.length,
                    model.maxLength,
                    model.minimumLength
                )

                AppTextField(
                    headerText = "",
                    content = text,
                    maxLength = model.maxLength,
                    showCounter = true,
                    placeholder = "",
                    isError = false,
                    helperText = helpOrError,
                    secondary = true,
                    onValueChange = viewModel::onEditText
                )
            }

            completeButton.setOnSafeClickListener {
                // Hides the keyboard before the confirmation dialog opens.
                completeButton.hideKeyboard()

                showSubmitDialog()
            }
        }
    }
}
