/*
 * Supplies the creation extras for a view model: the given producer's result when there is a
 * producer, otherwise the activity's defaults.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
