package app.velverel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCancelReasonBinding
import app.ui.binding.ItemCancelReasonCommentBinding
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonCommentItem
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonItem
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.data.legacy.easiway.params.LocalCancelReason
import io.cyvenor.tada.rider.R

/**
 * An adapter of [LocalCancelReason] that either shows a
 * [ItemCancelReasonBinding] or an [ItemCancelReasonCommentBinding].
 *
 * An [ItemCancelReasonBinding] shows a layout that contains a [RadioButton].
 *
 * An [ItemCancelReasonCommentBinding] shows a layout that contains a [RadioButton]
 * and an [EditText].
 *
 * The user can choose any one [RadioButton] which will be notified via the
 * [selectListener].
 *
 * @see [ItemCancelReasonBinding]
 * @see [ItemCancelReasonCommentBinding]
 */
internal class CancelReasonAdapter(
  private val selectListener: TextAndIndexListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var reasons: List<LocalCancelReason> = emptyList()

  fun submitReasons(reasons: List<LocalCancelReason>) {
    // Removal is reported with the old size before the swap and insertion with the new size after
    // it, so the RecyclerView never sees a count that disagrees with the list.
    this.notifyItemRangeRemoved(0, this.reasons.size)
    this.reasons = reasons
    this.notifyItemRangeInserted(0, this.reasons.size)
  }

  override fun getItemCount(): Int = reasons.size

  override fun getItemViewType(position: Int): Int {
    val reason = reasons[position]
    // Only the OTHERS type gets the comment layout. Layout ids double as view types, and
    // onCreateViewHolder must match on these same two ids or it throws.
    return when (reason.type == CancelReasonType.OTHERS.value) {
      false -> R.layout.item_cancel_reason
      true -> R.layout.item_cancel_reason_comment
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
    R.layout.item_cancel_reason -> CancelReasonViewHolder(
      binding = ItemCancelReasonBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      ),
      selectListener = selectListener
    )
    R.layout.item_cancel_reason_comment -> CancelReasonCommentViewHolder(
      binding = ItemCancelReasonCommentBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      ),
      selectListener = selectListener
    )
    else -> throw IllegalArgumentException("Invalid viewType")
  }

  /**
   * Update the checked status of items in our dataset.
   */
  fun updateSelection(type: Int) {
    // Checks every reason whose type equals the given type and unchecks the rest, so an unmatched
    // type leaves nothing checked. Every row is then rebound so the radio buttons and comment
    // fields follow the new state.
    reasons.forEach { reason ->
      reason.isChecked = (reason.type == type)
    }

    notifyItemRangeChanged(0, reasons.size)
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val reason = reasons[position]

    // A holder whose item is of the other class is left unbound. Only a holder of neither known
    // class throws.
    when (viewHolder) {
      is CancelReasonViewHolder -> if (reason is CancelReasonItem) {
        viewHolder.bind(reason)
      }
      is CancelReasonCommentViewHolder -> if (reason is CancelReasonCommentItem) {
        viewHolder.bind(reason)
      }
      else -> throw IllegalStateException("Unknown type: ${reason.javaClass.simpleName}")
    }
  }
}
