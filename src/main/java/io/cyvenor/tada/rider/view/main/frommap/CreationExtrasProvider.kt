/*
 * Supplies ViewModel creation extras on each call, using the given producer when set and otherwise
 * the activity's default extras.
 */
package io.cyvenor.tada.rider.view.main.frommap

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
