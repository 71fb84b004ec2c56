/*
 * Shows a payment list header as a title and an HTML-formatted description, both read from string
 * resources that the header model points to.
 */
package app.inject

import android.content.Context
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel

class PaymentHeaderViewHolder(private val binding: TwoTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(header: PaymentListModel.PaymentHeader, context: Context) {
        binding.textView.text = context.getString(header.headerRes)
        // The legacy mode separates block-level HTML elements with blank lines.
        binding.textView2.text =
            HtmlCompat.fromHtml(context.getString(header.descRes), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
