/*
 * Flow collector that signs the login fragment out of Google on every emitted Unit.
 */
package io.cyvenor.tada.rider.view.login

import kotlinx.coroutines.flow.FlowCollector

class StateEmitCollector(private val fragment: LoginFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.signOutGoogle()
    }
}
