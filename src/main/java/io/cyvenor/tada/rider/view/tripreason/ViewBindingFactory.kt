/*
 * Inflates the activity's layout binding with the activity's own layout inflater and returns it as
 * a plain ViewBinding.
 */
package io.cyvenor.tada.rider.view.tripreason

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import io.cyvenor.tada.rider.databinding.ActivityBrariVelBinding as ActivityTripPurposeBinding

class ViewBindingFactory(private val targetObject: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // Inflated without a parent, so the caller must attach the root view.
        return ActivityTripPurposeBinding.inflate(targetObject.layoutInflater)
    }
}
