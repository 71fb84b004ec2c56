package io.cyvenor.tada.rider.view.dialogs.globalDialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ContainerBinding
import app.dialog2.MessageDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import io.cyvenor.tada.rider.network.core.utils.logException
import app.dialog.DialogType
import app.overlay.ToastMessage

class GlobalDialogActivity: GlobalDialogBaseActivity() {
	private val viewModel : GlobalDialogViewModel by viewModels()
	/**
	 * NONE is enough because the binding is only touched from main-thread lifecycle callbacks.
	 */
	private val binding by lazy(LazyThreadSafetyMode.NONE) { ContainerBinding.inflate(layoutInflater) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		collectFlows()
	}

	override fun onStop() {
		super.onStop()

		finish() // Finish this Activity when this screen is not showing.
	}

	private fun collectFlows() {
		lifecycleScope.launch {
			// Collection stops at onStop, which also finishes the activity, so no dialog is built
			// after the screen leaves view.
			lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

            	viewModel.dismissFlow.collectLatest { rideDialogData ->
            		when(rideDialogData) {
            			is GlobalDialogState.CorpInvitationDialog -> MessageDialog(
            				asContext(),
            				rideDialogData.titleDialog,
            				rideDialogData.descText,
            				negativeText = rideDialogData.negativeButtonText,
            				negativeAction = { viewModel.onDismiss() },
            				positiveText = rideDialogData.positiveButtonText,
            				positiveAction = { viewModel.loadErrorMessage() },
            				negativeWhite = rideDialogData.negativeWhite,
            				cancelable = rideDialogData.cancelable,
            			).show()
            			
            			is GlobalDialogState.CorpInvitationErrorDialog -> MessageDialog(
            				asContext(),
            				rideDialogData.titleDialog,
            				rideDialogData.descText,
            				positiveAction = { viewModel.onCancel() },
            				okText = rideDialogData.positiveButtonText,
            				singleButton = true,
            				cancelable = rideDialogData.cancelable,
            			).show()
            			
            			is GlobalDialogState.ClutchConnectDialog -> MessageDialog(
            				asContext(),
            				rideDialogData.titleDialog,
            				rideDialogData.descText,
            				negativeText = rideDialogData.negativeButtonText,
            				negativeAction = { finish() },
            				positiveText = rideDialogData.positiveButtonText,
            				positiveAction = { rideDialogData.positiveCallback?.invoke() },
            				negativeWhite = rideDialogData.negativeWhite,
            				cancelable = rideDialogData.cancelable,
            			).show()
            			
            			// No dialog to show means this screen has nothing to host, so it closes.
            			GlobalDialogState.NoDialog -> finish()
            		}
            	}

            }
		}

		lifecycleScope.launch {
			lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.connectFlowState.collectLatest { url ->
					openUrl(url)
				}
			}
		}

		lifecycleScope.launch {
			lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// titleState values are treated as URLs here, the same as connectFlowState.
				viewModel.titleState.collectLatest { url ->
					openUrl(url)
				}
			}
		}


		lifecycleScope.launch {
			lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.messageState.collectLatest { message ->
					val contextGroup = binding.root
					// With a null toast nothing is shown and finish() is not reached, so the
					// screen stays open. Otherwise it closes from the show callback.
					ToastMessage.fromViewGroup(lifecycleScope, contextGroup, message, duration = 1)?.show {
						finish()
					}
				}
			}
		}

	}

	/**
	 * Any URL no activity can open falls back to a store listing. If that also fails, the error is
	 * only logged.
	 */
	private fun openUrl(url: String) {

		try {
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
		} catch (urlException: ActivityNotFoundException) {
			try {
				startActivity(
					Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.wallet")
					)
				)
			} catch (e: Exception) {
				e.logException()
			}
		}

		// This runs whether or not a viewer opened, so the dialog screen never stays behind a
		// launched URL.
		finish()
	}

	companion object {
		/**
		 * eventId may be null. Callers without an event can use createIntentWithoutEvent, which
		 * sets no event extra.
		 */
		fun createIntent(context: Context, dialogType: DialogType, eventId: String?) =
			Intent(context, GlobalDialogActivity::class.java).apply {
				putExtra("EXTRA_DIALOG_TYPE", dialogType)
				putExtra("EXTRA_EVENT_ID", eventId)
			}

		//이벤트 아이디가 없는 경우
		fun createIntentWithoutEvent(
			context: Context,
			dialogType: DialogType
		) = Intent(context, GlobalDialogActivity::class.java).apply {
			putExtra("EXTRA_DIALOG_TYPE",dialogType)
		}
	}
}
