/*
 * Screen that inflates the add-card layout and mirrors AddCardViewModel's flows onto its views.
 * onCreate starts one coroutine per flow inside repeatOnLifecycle, so every collector is cancelled
 * when the lifecycle drops below the given state and restarted when it returns. Each collector is
 * a small FlowCollector class that holds the activity and writes to its binding. Error messages
 * are shown as a toast or a dialog and then cleared through the view model. A true isFinish closes
 * the screen.
 */
package io.cyvenor.tada.rider.view.pay

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util.showToastText
import events.PaymentEvent
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.databinding.ActivityAddCardBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AddCardActivity : AppCompatActivity() {

    private val viewModel by viewModels<AddCardViewModel>()

    private lateinit var binding: ActivityAddCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before collection starts, because every collector reads this
        // lateinit field.
        binding = ActivityAddCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With CREATED, the block stays active from creation until destruction, so views keep
        // updating while the activity is stopped.
        startCollection(this, Lifecycle.State.CREATED) {
            // Inside run, uiState, actionState and handler resolve on the view model, while launch
            // uses the coroutine scope that repeatOnLifecycle provides.
            viewModel.run {
                launch {
                    uiState.map { state -> state.expiryValidity() }
                        .collect(ExpiryValidityCollector(this@AddCardActivity))
                }

                launch {
                    uiState.map { state -> state.cvcState() }
                        .collect(CvcStateCollector(this@AddCardActivity))
                }

                launch {
                    actionState.collect(ViewStateCollector(this@AddCardActivity))
                }

                launch {
                    uiState.map { state -> state.expiryMonthDescription }
                        .collect(TextCollector(this@AddCardActivity))
                }

                // Each event from handler goes straight back to the view model, and the bare
                // collect() only keeps the flow running.
                launch {
                    handler
                        .onEach { handlePaymentEvent(it) }
                        .collect()
                }

                launch {
                    uiState.map { state -> state.errorMessage }
                        .collect(ErrorMessageCollector(this@AddCardActivity))
                }

                // Only a true value acts, so a later false never reopens anything.
                launch {
                    uiState.map { state -> state.isFinish }
                        .collect { isFinish -> if (isFinish) finish() }
                }
            }
        }
    }

    // Runs the block whenever the lifecycle is at least in the given state.
    private inline fun LifecycleOwner.startCollection(
        lifecycleOwner: LifecycleOwner = this,
        state: Lifecycle.State,
        crossinline block: suspend CoroutineScope.() -> Unit,
    ) {
        // The coroutine lives in this activity's lifecycleScope, but it repeats on
        // lifecycleOwner's lifecycle, which defaults to the receiver.
        lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(state) { block() }
        }
    }

    private fun updateActionState(state: ActionState) {
        binding.addCard.actionState = state
    }

    private fun handlePaymentEvent(event: PaymentEvent) {
        viewModel.onPaymentEvent(event)
    }

    /**
     * The OK button has no listener and only dismisses the dialog.
     */
    private fun showErrorDialog(title: String, message: String?) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private class ExpiryValidityCollector(
        private val activity: AddCardActivity,
    ) : FlowCollector<ExpiryValidity> {

        override suspend fun emit(value: ExpiryValidity) {
            when (value) {
                // Valid and Empty take the same branch, so an expiry the user has not touched
                // shows no error.
                ExpiryValidity.Valid, ExpiryValidity.Empty -> {
                    activity.binding.cvcField.setValid(true)
                    activity.binding.nameField.setValid(true)
                }
                is ExpiryValidity.InValid -> {
                    activity.binding.cvcField.setValid(false, " ")
                    activity.binding.nameField.setValid(false, activity.asContext().getString(value.stringRes))
                }
            }
        }
    }

    private class CvcStateCollector(
        private val activity: AddCardActivity,
    ) : FlowCollector<CvcState> {
        override suspend fun emit(value: CvcState) {
            when (value) {
                // An untouched field is treated the same as a valid one and is reset.
                CvcState.Valid, CvcState.Empty -> activity.binding.cardNumberField.resetInput()
                is CvcState.InValid -> activity.binding.cardNumberField.setError(value.stringRes)
            }
        }
    }

    private class ViewStateCollector(
        private val activity: AddCardActivity,
    ) : FlowCollector<ActionState> {
        override suspend fun emit(value: ActionState) {
            activity.updateActionState(value)
        }
    }

    private class TextCollector(
        private val activity: AddCardActivity,
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            activity.binding.hintText.setText(value)
        }
    }

    private class ErrorMessageCollector(
        private val activity: AddCardActivity,
    ) : FlowCollector<ErrorMessage?> {
        /**
         * Toast, Failure and Error each map to one presentation, and the two dialogs differ only
         * in their title.
         */
        override suspend fun emit(value: ErrorMessage?) {
            when (value) {
                is ErrorMessage.Toast ->
                    showToastText(activity, value.text)
                is ErrorMessage.Failure -> {
                    val title = activity.getString(R.string.title_failed_payment)
                    activity.showErrorDialog(title, value.message)
                }
                is ErrorMessage.Error -> {
                    val title = activity.getString(R.string.title_payment_error)
                    activity.showErrorDialog(title, value.message)
                }
                // A null returns early, so clearError runs only after a toast or dialog has
                // actually been shown.
                null -> return
            }

            // Clearing after display stops the view model's error from holding the last message
            // once it has been handled.
            activity.viewModel.clearError()
        }
    }
}
