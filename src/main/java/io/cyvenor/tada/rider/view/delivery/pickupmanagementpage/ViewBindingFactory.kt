/*
 * Supplies the lazy binding in PickupActivity by inflating the fragment-container layout from the
 * activity's layoutInflater.
 */
package io.cyvenor.tada.rider.view.delivery.pickupmanagementpage

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentContainerBinding

internal class ViewBindingFactory(private val activity: AppCompatActivity): () -> ViewBinding {
    override fun invoke() = FragmentContainerBinding.inflate(activity.layoutInflater)
}
