/*
 * Inflates a new page layout binding from the activity's layout inflater on each call and returns
 * it as a generic ViewBinding.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.PageLayoutBinding

internal class BindingInflater(
    private val activity: AppCompatActivity
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        return PageLayoutBinding.inflate(activity.layoutInflater)
    }
}
