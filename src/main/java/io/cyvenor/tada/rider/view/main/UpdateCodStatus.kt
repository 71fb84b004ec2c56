/*
 * Pushes the CodStatus carried by a Firebase COD status into a shared flow when invoked.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UpdateCodStatus(
    private val codStatusFlow: MutableSharedFlow<CodStatus>,
    private val status: FireBaseRide.FirebaseCodStatus
) {

    /**
     * Suspends only while the flow's buffer is full for active subscribers.
     */
    suspend operator fun invoke() {
        codStatusFlow.emit(status.status)
    }
}
