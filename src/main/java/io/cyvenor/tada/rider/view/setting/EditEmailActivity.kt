/*
 * Lets the user enter a new email address, check it, confirm it in a dialog and then pass it to
 * the view model to update. The intent extra fills the field in first, and the submit button
 * checks the text before any dialog opens. The activity then watches the view model's loading
 * count and email events to show progress, show errors or switch to a resend state. One dialog is
 * kept in a field so it can be replaced on each submit and dismissed on destroy.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.LabelEditBinding
import app.dialog2.MessageDialog
import extensions.dismissDialog
import extensions.isValidEmail
import extensions.setInputEnabled
import extensions.setOnSafeClickListener
import extensions.show
import io.cyvenor.tada.rider.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.preferences.PreferenceStorage

@AndroidEntryPoint
class EditEmailActivity : EditEmailComponentActivity() {

    @Inject
    lateinit var preference: PreferenceStorage
    private val viewModel by viewModels<RideHistoryViewModel>()

    /**
     * Holds at most one dialog. It is replaced on every valid submit and cleared in onDestroy.
     */
    private var messageDialog: MessageDialog? = null
    private val binding by lazy(LazyThreadSafetyMode.NONE) { LabelEditBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setEmailFromIntent()
        setupCompleteButton()
        observeState()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismissing here, before the reference is dropped, keeps the dialog from outliving the
        // activity's window.
        if (messageDialog != null) dismissDialog(messageDialog!!)
        messageDialog = null
    }

    /**
     * The intent is read on each access. The value is null when the extra is absent, for example
     * when createIntent was given a null email.
     */
    private val emailExtra get() = intent.getStringExtra(EXTRA_EMAIL)

    private fun setEmailFromIntent() {
        // With no extra, the early return leaves the field as inflated.
        binding.inputField.text = emailExtra ?: return
    }

    private fun setupCompleteButton() {
        configureToolbar()
        binding.submitButton.setOnSafeClickListener {
            val email = binding.inputField.text.trim().toString()

            when {
                !isValidEmail(email) -> {
                    binding.inputField.setError(R.string.invalid_email_address)
                }
                // The stored address is rejected only when it is already verified. An unverified
                // match still reaches the dialog, so a confirmation can be resent.
                email == preference.email2.trim().toString() && preference.isEmailVerified -> {
                    binding.inputField.setError(R.string.account_email_error_same)
                }
                else -> {
                    // Dismissing the old dialog first stops repeated taps from stacking dialogs.
                    messageDialog?.let { dismissDialog(it) }
                    messageDialog = MessageDialog(
                        activityOrContext = this,
                        title = getString(R.string.delete_guide_enter_email_cfm),
                        bodyText = email,
                        negativeText = getString(R.string.popup_edit),
                        negativeAction = { },
                        positiveText = getString(R.string.popup_enter),
                        positiveAction = { viewModel.updateEmail(email) },
                        cancelable = true,
                    ).apply {
                        show()
                    }
                }
            }
        }
    }

    private fun observeState() {
        viewModel.getLoadingCountLiveData().observe(this) {
            updateProgressVisibility(it)
        }
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.emailEventFlow.collectLatest { emailState ->
                    when (emailState) {
                        is AccountStatus.Error -> {
                            // An error with no message falls back to the generic failure text.
                            binding.inputField.error = emailState.message ?: getString(R.string.registration_failed_desc)
                        }
                        is AccountStatus.Idle -> {
                            // Idle is shown as the sent state. The input is re-enabled, the
                            // submitted address is shown, and the button is relabelled to resend,
                            // which goes through the same checks.
                            binding.errorText.text = getString(R.string.check_your_inbox)
                            binding.inputField.setInputEnabled()
                            binding.emailLabel.text = binding.inputField.text
                            binding.emailLabel.show()
                            binding.alertResendLabel.show()
                            binding.submitButton.text = getString(R.string.resend_confirmation_email)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"

        fun createIntent(context: Context, email: String?) = Intent(context, EditEmailActivity::class.java).apply {
            putExtra(EXTRA_EMAIL, email)
        }
    }
}
