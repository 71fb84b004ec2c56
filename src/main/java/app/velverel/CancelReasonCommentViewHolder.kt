/*
 * Binds a cancel reason that takes a typed comment: a radio row plus an edit field visible only
 * while the item is checked. A click reports the item's type to the listener. Typing into a
 * checked item stores the text in the item, updates the count, flags comments under five
 * characters and forwards the text. Showing the count or the error hides the other. Both handlers
 * read the lateinit item, so bind must run before any event.
 */
package app.velverel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.ItemCancelReasonBinding
import app.ui.binding.ItemCancelReasonCommentBinding
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonCommentItem
import io.cyvenor.tada.rider.R

private typealias CancelReasonCommentTextWatcher = (String) -> Unit
private typealias CharacterCountBinding = ItemCancelReasonBinding

/**
 * Used by [CancelReasonAdapter][cancel reason adapter]
 * for the [cancel reason item][CancelReasonCommentItem].
 *
 * @see [ItemCancelReasonCommentBinding]
 *
 * [cancel reason adapter]: app.velverel.CancelReasonAdapter
 */
internal class CancelReasonCommentViewHolder(
  private val binding: ItemCancelReasonCommentBinding,
  private val selectListener: TextAndIndexListener
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * The radio button sits in the nested orderBinding, typed through the ItemCancelReasonBinding
   * alias and fetched once on first use.
   */
  private val countBindingLazy = lazy { resolveCountBinding() }
  private val countBinding: CharacterCountBinding get() = countBindingLazy.value

  @VisibleForTesting
  internal lateinit var item: CancelReasonCommentItem

  init {
    // Example: "abc" has length 3, below 5, so the error shows and the count hides; "abcde"
    // reaches 5 and shows the count instead.
    val textWatcher: CancelReasonCommentTextWatcher = { comment ->
      val isValidComment = comment.length >= 5
      item.comment = comment
      binding.characterCountText.text = binding.root.context.getString(
        /* resId = */ R.string.cancel_reason_key_in_keyed_character_count_numbers,
        /* formatArgs = */ comment.length.toString()
      )
      setKeyInErrorVisible(!isValidComment)
      setCharacterCountVisible(isValidComment)

      selectListener.onTextChanged(comment)
    }

    binding.clickArea.setOnSafeClickListener {
      selectListener.onIndexSelected(item.type)
    }

    binding
      .cancelReasonEdit
      .addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) = Unit
        override fun beforeTextChanged(comment: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(comment: CharSequence?, start: Int, before: Int, count: Int) {
          when {
            // Edits to an unchecked row are ignored, so its stored comment stays unchanged and the
            // listener hears nothing.
            item.isChecked && comment != null -> textWatcher.invoke(comment.toString())
          }
        }
      })
  }

  private fun resolveCountBinding(): CharacterCountBinding = binding.orderBinding

  /**
   * Show or hide the comment character count.
   */
  private fun setCharacterCountVisible(visible: Boolean) {
    binding.characterCountText.visibility = when (visible) {
      false -> View.INVISIBLE
      true -> View.VISIBLE
    }

    // No endless recursion: the partner call passes false, which only hides and never calls back.
    when (visible) {
      true -> setKeyInErrorVisible(false)
      false -> Unit
    }
  }

  /**
   * Show or hide the error message indicating the comment is too short.
   */
  private fun setKeyInErrorVisible(visible: Boolean) {
    binding.keyInErrorText.visibility = when (visible) {
      false -> View.INVISIBLE
      true -> View.VISIBLE
    }

    val background = when (visible) {
      true -> R.drawable.card_campaign_done_background_error
      false -> R.drawable.card_campaign_done_background
    }
    binding.cancelReasonEdit.setBackgroundResource(background)

    when (visible) {
      true -> setCharacterCountVisible(false)
      false -> Unit
    }
  }

  fun bind(item: CancelReasonCommentItem) {
    this.item = item

    // Read before setText below, so it holds whatever the field showed before this bind, possibly
    // text left from a recycled row.
    val currentComment = binding.cancelReasonEdit.text.toString()
    // Example: checked, with stored comment "ab" and a non-empty field, gives the error; the same
    // with an empty field shows the count instead.
    val validComment = item.isChecked &&
        (item.comment.length >= 5 || currentComment.isEmpty())
    val invalidComment = item.isChecked &&
        item.comment.length < 5 && currentComment.isNotEmpty()

    with(countBinding) {
      radioButton.isChecked = item.isChecked
      radioButton.text = item.text
    }

    // setText fires the text watcher, which reads the item assigned above; the two visibility
    // calls below then replace what it set.
    binding.cancelReasonEdit.setText(item.comment)
    binding.cancelReasonEdit.visibility = when {
      item.isChecked.not() -> View.INVISIBLE
      else -> View.VISIBLE
    }

    setCharacterCountVisible(validComment)
    setKeyInErrorVisible(invalidComment)
  }
}
