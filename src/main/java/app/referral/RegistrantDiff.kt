/*
 * Tells the paging adapter that items with the same id are one row, and that the row is redrawn
 * only when any field differs.
 */
package app.referral

import androidx.recyclerview.widget.DiffUtil

object RegistrantDiff {
    val callback = object : DiffUtil.ItemCallback<RegistrantContent>() {
        override fun areContentsTheSame(oldItem: RegistrantContent, newItem: RegistrantContent) =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: RegistrantContent, newItem: RegistrantContent) =
            oldItem.id == newItem.id
    }
}
