/*
 * A flow that collects its upstream through a NonBlankEmitter, so its collectors receive only
 * non-blank strings.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankFlow(
    private val upstream: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NonBlankEmitter(collector))
    }
}
