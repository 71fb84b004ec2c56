/*
 * Collects a free-text reason for deleting the rider's account and shows its character count in
 * the title. The submit button turns on at five characters and opens a confirmation dialog, and
 * confirming passes the reason to the view model's withdraw call. Two view model streams drive
 * what happens next. Each item from withdrawalEvents opens the deletion finish screen while the
 * activity is started. Each result event signs the rider out of Facebook and Google sign-in and
 * logs a logout in analytics.
 */
package io.cyvenor.tada.rider.view.setting

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.cyvenor.tada.rider.view.BaseActivity
import app.ui.binding.ScrollFormBinding
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import app.dialog2.MessageDialog
import app.fare.display.getBlockingString
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.livedata.ActionEvent
import app.resource2.Resource
import app.policy.ui.AccountWithdrawalViewModel

// The toolbar's home (back) button
private val app.ui.binding.ToolbarBinding.toolbarHome get() = backButton

// The deregistration a result event reports signs the rider out, once per event
private val ActionEvent<Unit>.signOut: Unit? get() = getContentIfNotHandled()

class DeleteReasonActivity : DeleteReasonComponentActivity() {

    @Inject
    lateinit var logger: AnalyticsTracker

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    private val viewModel: AccountWithdrawalViewModel by viewModels()

    // Read only from onCreate and UI callbacks on the main thread, so the lazy needs no lock.
    private val binding by lazy(mode = LazyThreadSafetyMode.NONE) {
        ScrollFormBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The watcher only fires on edits, so the counter is set to "0" here to match the empty
        // field before any typing.
        resetCounter()
        setupListeners()
        observeViewModel()
    }

    private fun resetCounter() {
        binding.titleText.text = getString(R.string.wheel_policy_withdrawal_title_counter, "0")
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return.
            // collectLatest cancels an unfinished handler if a newer deletion model arrives.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.withdrawalEvents.collectLatest { deletionModel ->
                    DeletionFinishActivity
                        .createIntent(asContext(), deletionModel, csCenterVisible = true)
                        .run { startActivity(this) }
                }
            }
        }

        val owner: LifecycleOwner = this
        val showProgress = false
        val activatableViews = emptyArray<View>()
        // peekContent reads a wrapped Resource without consuming the event, so the signOut check
        // below still sees the unhandled content.
        viewModel.result.observe(owner) { event ->
            val value = (event as? ActionEvent<*>)?.peekContent() as? Resource<*> ?: event ?: return@observe
            // Progress and view states follow the resource only when requested
            if (showProgress && value is Resource<*>) {
                val baseActivity = when {
                    owner is BaseActivity -> owner
                    owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                    else -> null
                }
                if (baseActivity != null) {
                    when (value) {
                        is Resource.SuccessState<*>, is Resource.ErrorState -> {
                            baseActivity.hideLoading()
                            activatableViews.forEach { it.isEnabled = true }
                        }
                        Resource.LoadingState -> {
                            baseActivity.showLoading()
                            activatableViews.forEach { it.isEnabled = false }
                        }
                    }
                }
            }
            // Consumes the event, so a redelivered event, such as after the observer re-attaches,
            // returns null and skips the sign-out.
            if (event.signOut != null) {
                LoginManager.getInstance().logOut()
                googleSignInClient.signOut()
                logger.trackLogout()
            }
        }
    }

    private fun setupListeners() {
        binding.includedToolbar.toolbarHome.setOnSafeClickListener { onHomeClicked(it) }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text counts as zero characters.
                val reasonLength = s?.length ?: 0
                binding.titleText.text = getString(
                    R.string.wheel_policy_withdrawal_title_counter,
                    reasonLength.toString()
                )
                // Five is the minimum reason length. For example, "abcd" (4) keeps submit disabled
                // and "abcde" (5) enables it. Deleting back to 4 disables it again.
                binding.submitButton.isEnabled = reasonLength >= 5
                // Scrolls the container to its bottom on every edit.
                binding.scrollContainer.fullScroll(View.FOCUS_DOWN)
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing
            }
        })
        binding.submitButton.setOnSafeClickListener { showDeleteConfirmation(it) }
    }

    private fun onHomeClicked(view: View) {
        // Toolbar home behaves the same as the system back action.
        onBackPressed()
    }

    private fun showDeleteConfirmation(view: View) {
        // Cancelling closes this screen without withdrawing. Confirming calls submitReason, so the
        // account is only withdrawn after this explicit second step.
        MessageDialog(
            activityOrContext = this@DeleteReasonActivity,
            title = getString(R.string.wheel_policy_withdrawal_delete),
            bodyText = getString(R.string.wheel_policy_withdrawal_caution),
            negativeText = getString(R.string.wheel_policy_withdrawal_cancel),
            negativeAction = ::finishScreen,
            positiveText = getString(R.string.wheel_policy_withdrawal_ok),
            positiveAction = ::submitReason
        ).show()
    }

    private fun finishScreen() {
        finish()
    }

    private fun submitReason() {
        viewModel.withdraw(
            mobileServiceId = getBlockingString(),
            reason = binding.inputField.text.toString()
        )
    }

    companion object {
        /**
         * The screen needs no extras; all its input comes from the user.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DeleteReasonActivity::class.java)
        }
    }
}
