/*
 * Returns the producer's extras when a producer is set and gives a non-null result, otherwise the
 * activity's default creation extras.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ChatCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
