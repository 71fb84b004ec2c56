/*
 * Emits the ETA state on the model's flow only for cash payment with publishing requested;
 * otherwise does nothing.
 */
package io.cyvenor.tada.rider.view.main

import eta.EtaState

internal class PublishItemCoroutine(
    private val model: MapViewModel,
    private val shouldPublish: Boolean,
    private val item: EtaState
) {
    suspend fun run() {
        if (model.isCashPayment && shouldPublish) {
            model.etaStateFlow.emit(item)
        }
    }
}
