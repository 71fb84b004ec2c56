/*
 * Builds a full-width dialog from PrimaryButtonsBinding that shows either one button that cannot
 * be cancelled or a cancel and confirm pair, depending on DialogParam.isRequired. onCreate fills
 * in the message and title texts, sets which buttons are visible and wires all three click
 * handlers. Those handlers only forward to the listeners in DialogParam. The cancel and confirm
 * handlers then dismiss the dialog, but the single button does not.
 */
package app.dialog2

import io.cyvenor.tada.rider.R
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.fare.display.dismissDialog
import extensions.dpToPx
import extensions.setGoneOrInvisible
import extensions.setGoneOrInvisibleAll
import extensions.setOnSafeClickListener
import extensions.show
import extensions.showAll
import app.ui.base.BaseDialog
import app.ui.binding.PrimaryButtonsBinding

/**
 * ConfirmDialog2 - A confirmation dialog
 *
 * Shows cancel and confirm buttons, or only a single confirm button
 * that cannot be cancelled when [DialogParam.isRequired] is set.
 */
class ConfirmDialog2(
  private val activityOrContext: Context,
  private val param: DialogParam
) : BaseDialog(activityOrContext, R.style.AppTheme) {

  /**
   * isRequired selects the single-button mode. The two lambdas are the only way the caller learns
   * which button was pressed.
   */
  data class DialogParam(val isRequired: Boolean, val cancelListener: () -> Unit, val confirmListener: () -> Unit)

  private val binding: PrimaryButtonsBinding by lazy(LazyThreadSafetyMode.NONE) { PrimaryButtonsBinding.inflate(layoutInflater) }

  /**
   * Unlike the other handlers, this one does not dismiss, so the dialog stays open unless
   * confirmListener closes it.
   */
  private fun onOnlyButtonClicked(view : View) {
    param.confirmListener()
  }

  private fun onConfirmClicked(view : View) {
    param.confirmListener()
    dismissDialog()
  }

  private fun onCancelClicked(view : View) {
    param.cancelListener()
    dismissDialog()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val attributes = window?.attributes?.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height =  ViewGroup.LayoutParams.WRAP_CONTENT
      horizontalMargin = 16.dpToPx(activityOrContext).toFloat()
    }
    window?.attributes = attributes

    setContentView(binding.root)

    // In required mode setCancelable(false) blocks both the back key and outside touches. In the
    // other mode only outside touches are blocked, so the back key still closes the dialog without
    // calling cancelListener.
    if(param.isRequired) {
      setCancelable(false)
      binding.tvLocationDisclaimer.text = context.getString(R.string.requirement_message)
      binding.primaryButtonTvText.text = context.getString(R.string.sign_in_required_title)
      listOf(binding.primaryTextButton, binding.primaryButton2).setGoneOrInvisibleAll()
      binding.btnStartJourney.show()
    } else {
      setCanceledOnTouchOutside(false)
      binding.tvLocationDisclaimer.text = context.getString(R.string.suggestion_message)
      binding.primaryButtonTvText.text = context.getString(R.string.sign_out_confirm_title)
      listOf(binding.primaryTextButton, binding.primaryButton2).showAll()
      binding.btnStartJourney.setGoneOrInvisible()
    }

    // All three listeners are attached in both modes, and the hidden buttons simply cannot be
    // tapped.
    binding.btnStartJourney.setOnSafeClickListener(::onOnlyButtonClicked)
    binding.primaryButton2.setOnSafeClickListener(::onConfirmClicked)
    binding.primaryTextButton.setOnSafeClickListener(::onCancelClicked)
  }
}
