/*
 * Supplies a new ComposeListBinding, inflated with the activity's layout inflater, each time it is
 * invoked, typed as a plain ViewBinding.
 */
package io.cyvenor.tada.rider.view.order

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.ComposeListBinding

class ActivityBindingInflater(
    private val activity: AppCompatActivity,
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        return ComposeListBinding.inflate(activity.layoutInflater)
    }
}
