/*
 * Passes a value to the downstream collector only when it is not blank, dropping empty and
 * whitespace-only strings.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankEmitter(
    private val downstream: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (!value.isBlank()) {
            downstream.emit(value)
        }
    }
}
