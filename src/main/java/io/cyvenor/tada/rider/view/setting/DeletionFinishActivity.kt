/*
 * Shows the screen that follows account deletion: it renders a title, a message and the support
 * email from the view model's state, and turns button taps into view-model actions. Two coroutines
 * started in onCreate collect the state and one-off effects while the activity is at least
 * STARTED. The completion effect opens login and finishes this screen. The copy effect puts the
 * email on the clipboard and shows a success message.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.policy.ui.CopyCsEmailAction
import app.policy.ui.NotificationSettingsState
import databinding.DeletionFinishBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.setting.DeletionFinishEffect.CompleteDeletionEffect
import io.cyvenor.tada.rider.view.setting.DeletionFinishEffect.CopyCsEmailEffect
import kotlinx.coroutines.launch
import app.util.ToggleResult
import app.util.showMessage

class DeletionFinishActivity : DeletionFinishComponentActivity() {

    companion object {
        private const val EXTRA_UNAVAILABLE_ACCOUNT_MODEL = "EXTRA_UNAVAILABLE_ACCOUNT_MODEL"

        private const val CS_CENTER_VISIBILITY = "CS_CENTER_VISIBILITY"

        /**
         * Builds the launch intent, storing the nullable model and the support-visibility flag as
         * extras under the companion's private keys.
         */
        fun createIntent(
            context: Context,
            unAvailableAccountModel: UnAvailableAccountModel?,
            csCenterVisible: Boolean
        ): Intent {
            return Intent(context, DeletionFinishActivity::class.java).apply {
                // Starts a fresh task so the user cannot navigate back into the deleted account.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(EXTRA_UNAVAILABLE_ACCOUNT_MODEL, unAvailableAccountModel)
                putExtra(CS_CENTER_VISIBILITY, csCenterVisible)
            }
        }
    }

    /**
     * Inflated on first use, which is setContentView in onCreate; NONE skips locking, so binding
     * is meant to be touched only from the main thread.
     */
    private val binding: DeletionFinishBinding by lazy(LazyThreadSafetyMode.NONE) {
        DeletionFinishBinding.inflate(layoutInflater)
    }

    private val viewModel: TermsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the listeners and collectors below, since they all reach views through
        // binding.
        setContentView(binding.root)

        bindClickListeners()
        observeFlows()
    }

    private fun bindingState(state: NotificationSettingsState) {
        binding.title.setText(state.title)
        binding.message.setText(state.message)

        // GONE rather than INVISIBLE, so the hidden support block takes no layout space.
        binding.csInfoGroup.visibility = if (state.csCenterVisible) View.VISIBLE else View.GONE
        binding.riderCsEmail.setText(state.riderCsEmail)
    }

    private fun bindClickListeners() {
        // Taps are only forwarded as actions; the view model answers through effectFlow, which
        // observeFlows handles.
        binding.copyButton.setOnSafeClickListener {
            viewModel.actions(CopyCsEmailAction.INSTANCE)
        }
        binding.completeButton.setOnSafeClickListener {
            viewModel.actions(CompleteDeletionAction)
        }
    }

    private fun observeFlows() {
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and relaunched on return, so views update only
            // while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::bindingState)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effectFlow.collect {
                    when (it) {
                        is CompleteDeletionEffect -> {
                            // Calling finish() after starting login drops this screen from the new
                            // task.
                            startActivity(LoginActivity.createIntent(getActivityContext()))
                            finish()
                        }
                        is CopyCsEmailEffect -> {
                            (getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                .setPrimaryClip(ClipData.newPlainText("csCenter", it.text))
                            // The message is shown only after setPrimaryClip has returned.
                            this@DeletionFinishActivity.showMessage(
                                getString(R.string.wallet_detail_item_copy_address_holder_toast),
                                type = ToggleResult.Success
                            )
                        }
                    }
                }
            }
        }
    }
}
