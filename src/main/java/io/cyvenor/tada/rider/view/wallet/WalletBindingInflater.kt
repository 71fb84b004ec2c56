/*
 * Inflates a new SlidingPanelBinding from the activity's layout inflater on each call, typed as a
 * plain ViewBinding.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.SlidingPanelBinding

class WalletBindingInflater(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        return SlidingPanelBinding.inflate(activity.layoutInflater)
    }
}
