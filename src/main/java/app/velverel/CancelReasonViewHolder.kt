/*
 * Binds a plain cancel reason to a radio button and reports the item's type to the listener when
 * the row is tapped.
 */
package app.velverel

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.ItemCancelReasonBinding
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonItem

private typealias QuoteCancelReasonBinding = ItemCancelReasonBinding

/**
 * Used by [CancelReasonAdapter][cancel reason adapter]
 * for the [cancel reason item][CancelReasonItem].
 *
 * @see [ItemCancelReasonBinding]
 *
 * [cancel reason adapter]: app.velverel.CancelReasonAdapter
 */
internal class CancelReasonViewHolder(
  private val binding: QuoteCancelReasonBinding,
  private val selectListener: TextAndIndexListener
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Assigned by bind; the click handler reads it, so a tap before the first bind throws.
   */
  @VisibleForTesting internal lateinit var item: CancelReasonItem

  init {
    binding.root.setOnSafeClickListener {
      selectListener.onIndexSelected(item.type)
    }
  }

  /**
   * Each bind replaces the item the click handler reports, so a recycled holder reports its
   * current row.
   */
  fun bind(item: CancelReasonItem) {
    this.item = item

    with(binding.radioButton) {
      text = item.text
      isChecked = item.isChecked
    }
  }
}
