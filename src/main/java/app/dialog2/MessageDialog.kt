package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import extensions.setGoneOrInvisible
import app.fare.display.setGoneOrInvisibleArray
import extensions.show
import app.fare.display.showAllArray
import app.ui.base.BaseDialog
import app.ui.binding.PrimaryButtonsBinding2
import com.jakewharton.rxbinding2.view.clicks

/**
 * Shows either one OK button or a positive/negative pair. Null or empty body and supporting texts
 * hide their views.
 */
class MessageDialog (
  activityOrContext: Context,
  private val title: String?,
  private val bodyText: CharSequence? = null,
  private val supportingText: CharSequence? = null,
  private val negativeText: String? = null,
  private val negativeAction: (() -> Unit)? = null,
  private val positiveText: String? = null,
  private val positiveAction: (() -> Unit)? = null,
  private val okText: String? = null,
  private val singleButton: Boolean = false,
  private val negativeWhite: Boolean = false,
  private val positiveWhite: Boolean = false,
  private val cancelable: Boolean = true
) : BaseDialog(activityOrContext) {

  /** The two-button form as the issue ticket screen calls it, naming the context context. */
  constructor(
    context: Context,
    title: String?,
    negativeText: String? = null,
    positiveText: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeWhite: Boolean = false
  ) : this(
    activityOrContext = context,
    title = title,
    negativeText = negativeText,
    positiveText = positiveText,
    positiveAction = positiveAction,
    negativeWhite = negativeWhite
  )

  /**
   * The two-button form as the profile screen calls it: message is the body, labelDismiss and
   * onDismiss the negative button, labelConfirm and onConfirm the positive one. Each button
   * closes the dialog, which is what autoDismiss = true asks for.
   */
  constructor(
    context: Context,
    title: String?,
    message: CharSequence?,
    labelDismiss: String?,
    onDismiss: (() -> Unit)?,
    labelConfirm: String?,
    onConfirm: (() -> Unit)?,
    cancelable: Boolean = true,
    autoDismiss: Boolean = true
  ) : this(
    activityOrContext = context,
    title = title,
    bodyText = message,
    negativeText = labelDismiss,
    negativeAction = onDismiss,
    positiveText = labelConfirm,
    positiveAction = onConfirm,
    cancelable = cancelable
  )

  // The one-button form as the my-referrals tab calls it (message, positive, onPositive).
  constructor(
    context: Context,
    title: String?,
    message: CharSequence?,
    positive: String?,
    onPositive: (() -> Unit)?,
    cancelable: Boolean = true
  ) : this(
    activityOrContext = context,
    title = title,
    bodyText = message,
    okText = positive,
    positiveAction = onPositive,
    singleButton = true,
    cancelable = cancelable
  )

  // The two-button form as the contact screen calls it: message is the title. The negative
  // button stands first; isPositiveFirst puts the positive text and handler on that first button.
  constructor(
    context: Context,
    message: String?,
    positive: String?,
    positiveHandler: (() -> Unit)?,
    negativeText: String?,
    isPositiveFirst: Boolean
  ) : this(
    activityOrContext = context,
    title = message,
    negativeText = if (isPositiveFirst) positive else negativeText,
    negativeAction = if (isPositiveFirst) positiveHandler else null,
    positiveText = if (isPositiveFirst) negativeText else positive,
    positiveAction = if (isPositiveFirst) null else positiveHandler
  )

  // The form the set-time screen calls: content is the body, cancel the negative button and
  // confirm the positive one; without a visible cancel button only the confirm button shows.
  constructor(
    context: Context,
    title: String?,
    content: CharSequence?,
    cancelText: String?,
    cancelButtonClick: (() -> Unit)?,
    confirmText: String?,
    confirmButtonClick: (() -> Unit)?,
    cancelButtonVisibility: Boolean
  ) : this(
    activityOrContext = context,
    title = title,
    bodyText = content,
    negativeText = cancelText,
    negativeAction = cancelButtonClick,
    positiveText = confirmText,
    positiveAction = confirmButtonClick,
    okText = confirmText,
    singleButton = !cancelButtonVisibility
  )

  private val binding: PrimaryButtonsBinding2 = PrimaryButtonsBinding2.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Assigning the attributes back to the window is what applies the full width and content
    // height.
    window?.attributes?.apply {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.WRAP_CONTENT
    }.also {
      window?.attributes = it
    }
    setContentView(binding.root)

    // A single-button dialog can never be cancelled.
    if (singleButton) {
      setCancelable(false)
    } else {
      // Otherwise the caller's flag decides, which is true by default.
      setCancelable(cancelable)
    }

    // A null title hides the view, but an empty title is still set and stays visible, unlike body
    // and supporting text.
    title?.apply {
      binding.titleText.text = this
    } ?: binding.titleText.setGoneOrInvisible()

    bodyText?.apply {
      if (isNotEmpty() != true) {
        binding.bodyText.setGoneOrInvisible()
      } else {
        binding.bodyText.show()
        binding.bodyText.text = this
      }
    } ?: binding.bodyText.setGoneOrInvisible()

    supportingText?.apply {
      if (isNotEmpty() != true) {
        binding.supportingText.setGoneOrInvisible()
      } else {
        binding.supportingText.show()
        binding.supportingText.text = supportingText
      }
    } ?: binding.supportingText.setGoneOrInvisible()

    // In this mode only okText and positiveAction are used; the negative and positive labels,
    // negativeAction and the white flags are ignored.
    if (singleButton) {
      arrayOf(binding.btnPositive, binding.btnNegative).setGoneOrInvisibleArray()
      binding.btnOk.show()
      okText?.also { binding.btnOk.text = it }
      binding.btnOk.clicks()
          .subscribe {
            // The dialog is dismissed before the action runs, the reverse of ConfirmationDialog.
            dismissDialog()
            positiveAction?.invoke()
          }
    } else {
      arrayOf(binding.btnPositive, binding.btnNegative).showAllArray()
      binding.btnOk.setGoneOrInvisible()
      // A null label keeps the text the layout defines.
      positiveText?.also { binding.btnPositive.text = it }
      binding.btnPositive.clicks()
          .subscribe {
            dismissDialog()
            positiveAction?.invoke()
          }
      negativeText?.also { binding.btnNegative.text = it }
      binding.btnNegative.clicks()
          .subscribe {
            dismissDialog()
            negativeAction?.invoke()
          }

      // The white flags only apply in two-button mode.
      binding.apply {
        btnNegative.isWhite = negativeWhite
        btnPositive.isWhite = positiveWhite
      }
    }
  }
}
