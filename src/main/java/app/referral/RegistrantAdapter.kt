/*
 * Shows a paged list of referred registrants as rows, diffing items by id through RegistrantDiff
 * and giving each row the listener that reports notify-button taps.
 */
package app.referral

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.ui.binding.RegistrantBinding

class RegistrantAdapter(private val listener: OnNotifyListener) :
    PagingDataAdapter<RegistrantContent, RegistrantViewHolder>(RegistrantDiff.callback) {

    interface OnNotifyListener {
        fun onNotifyClick(id: String)
    }

    override fun onBindViewHolder(holder: RegistrantViewHolder, position: Int) {
        // A null item is a paging placeholder that has not loaded yet, so the holder keeps
        // whatever it showed before.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RegistrantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { RegistrantViewHolder(it, listener) }
}
