/*
 * Supplies the lazy binding in ProductSelectionActivity by inflating the header list layout from
 * the activity's layoutInflater.
 */
package io.cyvenor.tada.rider.view.delivery.productselectionpage

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.HeaderListBinding

internal class ProductSelectionBindingFactory(private val activity: AppCompatActivity): () -> ViewBinding {
    override fun invoke() = HeaderListBinding.inflate(activity.layoutInflater)
}
