/*
 * Enables or disables the business radio button from each boolean collected from a flow.
 */
package io.cyvenor.tada.rider.view.tripreason

import kotlinx.coroutines.flow.FlowCollector

class SubmitEnabler(private val targetObject: BrariVelActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyEnabled(value)
    }

    suspend fun applyEnabled(value: Boolean) {
        targetObject.accessBinding().businessRadio.isEnabled = value
    }
}
