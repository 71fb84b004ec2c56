/*
 * Supplies view-model creation extras. It uses the optional producer's result and falls back to
 * the activity's defaults only when no producer was given.
 */
package io.cyvenor.tada.rider.view.cod.search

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
