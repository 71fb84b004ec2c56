/*
 * Supplies view-model creation extras, using the optional producer's result when the producer
 * exists and returns non-null, and otherwise the activity's default extras.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
