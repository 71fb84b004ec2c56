/*
 * Lets a rider choose a reason and cancel one ride, whose id comes from the launching intent.
 * onCreate starts the view model with that id, then binds the list, the clicks and the observers.
 * Confirm asks the view model for a penalty check, which answers through penaltyDialog, and the
 * cancel is submitted only from that dialog. A success arrives either through cancelResult, which
 * closes with RESULT_OK, or through errorMessage2, which shows a toast and closes. The adapter
 * reports row picks and typed text back through the TextAndIndexListener callbacks, and these
 * forward them to the view model.
 */
package io.cyvenor.tada.rider.view.cancelReason

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.dialog2.MessageDialog
import app.fare.display.setOnSafeClickListener
import app.livedata.ActionEvent
import app.velverel.CancelPenaltyDialogData
import app.velverel.CancelReasonAdapter
import io.cyvenor.tada.rider.data.legacy.easiway.params.LocalCancelReason as CancelReasonViewData
import app.velverel.CancelRideViewModel
import app.velverel.TextAndIndexListener
import app.ui.binding.CancelReasonBinding
import app.util.showMessage
import app.util.showToastText
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType

class CancelReasonActivity : CancelReasonHiltActivity(), TextAndIndexListener {
  /**
   * Read from the launching intent on every access. It is null when the activity was started
   * without createIntent's extra, and then onCreate takes the error branch.
   */
  private val rideUuid: String?
    get() = intent.getStringExtra("_CancelReason/EXTRA_RIDE_UUID")

  private val viewModel: CancelRideViewModel by viewModels()
  /**
   * Inflated on first use, in onCreate's setContentView. NONE skips locking around the
   * initializer.
   */
  private val binding: CancelReasonBinding by lazy(LazyThreadSafetyMode.NONE) {
    CancelReasonBinding.inflate(layoutInflater)
  }

  /**
   * Built with this activity as its TextAndIndexListener, so row selections and typed text come
   * back to onIndexSelected and onTextChanged.
   */
  private val adapter: CancelReasonAdapter by lazy { CancelReasonAdapter(this) }
  /**
   * Holds the dialog now on screen, so replaceDialog can hide it when a new one arrives or when
   * onDestroy passes null.
   */
  private var dialog: MessageDialog? = null

  companion object CancelReasonLauncher {
    fun createIntent(context: Context, rideId: String): Intent {
      return Intent(context, CancelReasonActivity::class.java).also {
        // The key must match the one rideUuid reads, or the screen opens on the error path.
        it.putExtra("_CancelReason/EXTRA_RIDE_UUID", rideId)
      }
    }
  }

  // ***********************************************************************************************
  // View binders
  // ***********************************************************************************************

  private fun bindClickListeners() {
    binding.btnCancel.setOnSafeClickListener(::onCloseClicked)
    binding.confirmButton.setOnSafeClickListener(::onConfirmClicked)
  }

  private fun setupAdapter() {
    binding.recyclerView.adapter = adapter
  }

  private fun observeViewModel() {
    // The loading count goes to updateProgressVisibility through showStatusMessage.
    viewModel.getLoadingCountLiveData().observe(this, ::showStatusMessage)
    viewModel.cancelReasons.observe(this, ::updateReasons)

    // A flag that indicates whether we can submit.
    viewModel.submitEnabled.observe(this, ::setConfirmEnabled)

    // In the case of success, this message confirms the user that the ride has been cancelled.
    viewModel.errorMessage2.observe(this, ::showResultToast)

    // Shows the confirmation dialog for the cancellation.
    viewModel.penaltyDialog.observe(this, ::showConfirmDialog)

    // Closes the screen with RESULT_OK once the ride has been cancelled.
    viewModel.cancelResult.observe(this, ::onRideCancelled)
  }

  // ***********************************************************************************************
  //  Click handlers
  // ***********************************************************************************************

  private fun onCloseClicked(view: View) {
    hideSoftKeyboard(this)
    finish()
  }

  private fun onConfirmClicked(view: View) {
    viewModel.checkCancelPenalty()
  }

  private fun onDialogNegative() {
    // Wired as the dialog's positive action in showConfirmDialog, so the positive button submits
    // the cancellation.
    viewModel.submitCancel()
  }

  private fun onDialogDismiss() {
    // Wired as the dialog's negative action, so that button closes the screen without cancelling
    // and without setting a result.
    finish()
  }

  // ***********************************************************************************************
  //  Event handlers
  // ***********************************************************************************************

  private fun showConfirmDialog(event: ActionEvent<CancelPenaltyDialogData>) {
    val data = event.getContentIfNotHandled() ?: return

    MessageDialog(
      activityOrContext = asContext(),
      title = data.title,
      bodyText = data.content,
      negativeText = getString(data.negativeButtonRes),
      negativeAction = ::onDialogDismiss,
      positiveText = getString(data.positiveButtonRes),
      positiveAction = ::onDialogNegative,
      positiveWhite = data.isNegativeWhite
    ).also {
      it.show()
      // The dialog is shown first and stored after. replaceDialog hides any earlier dialog, so
      // only the newest one stays visible.
      replaceDialog(it)
    }
  }

  private fun onRideCancelled(event: ActionEvent<Unit>) {
    event.getContentIfNotHandled() ?: return
    // The empty intent carries only RESULT_OK back to the caller, with no ride data.
    setResult(Activity.RESULT_OK, Intent())
    finish()
  }

  /**
   * Forwards the loading count unchanged to updateProgressVisibility. No message text is shown.
   */
  private fun showStatusMessage(integer: Int) = updateProgressVisibility(integer)

  private fun updateReasons(list: List<CancelReasonViewData>) = adapter.submitReasons(list)

  private fun setConfirmEnabled(enabled: Boolean) {
    binding.confirmButton.isEnabled = enabled
  }

  private fun showResultToast(event: ActionEvent<Pair<String?, Boolean>>) {
    // The pair holds a message and a success flag. On success the message is toasted and the
    // screen closes; on failure it is shown as a message and the screen stays open.
    val (message, isSuccess) = event.getContentIfNotHandled() ?: return
    if (isSuccess) {
      showToastText(message)
      finish()
    } else {
      showMessage(message = message)
    }
  }

  // ***********************************************************************************************
  // Implementation
  // ***********************************************************************************************

  private fun replaceDialog(newDialog: MessageDialog?) {
    // Hides the old dialog before its reference is dropped. Passing null, as onDestroy does, only
    // hides the current dialog.
    dialog?.hide()
    dialog = newDialog
  }

  // ***********************************************************************************************
  // Overrides
  // ***********************************************************************************************
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The view is set before either branch below touches the binding.
    setContentView(binding.root)

    // startCancel needs the ride id, so the list, clicks and most observers are set up only when
    // one was passed.
    rideUuid?.let {
      viewModel.startCancel(it)
      setupAdapter()
      bindClickListeners()
      observeViewModel()
    } ?: run {
      // Without a ride id, report the error through the view model.
      viewModel.errorMessage2.observe(this, ::showResultToast)
      // The error is posted with the flag true, so showResultToast toasts the text and then
      // finishes the screen.
      viewModel.postError(getString(R.string.error_mandatory_ride_id), true)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Hides any dialog still open while the activity is torn down.
    replaceDialog(null)
  }

  override fun onTextChanged(text: String) {
    viewModel.updateComment(text)
  }

  override fun onIndexSelected(index: Int) {
    // The view model stores the chosen type and the adapter redraws the selection. Both take the
    // same index.
    viewModel.selectCancelReasonType(index)
    adapter.updateSelection(index)

    // Hide the keyboard unless `Others` was selected.
    if (index != CancelReasonType.OTHERS.value) {
      hideSoftKeyboard(this)
    }
  }
}
