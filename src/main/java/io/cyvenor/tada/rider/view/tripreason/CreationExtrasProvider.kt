/*
 * Supplies view model creation extras: the given producer's result when a producer is set,
 * otherwise the activity's default extras.
 */
package io.cyvenor.tada.rider.view.tripreason

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val targetObject: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: targetObject.defaultViewModelCreationExtras
    }
}
