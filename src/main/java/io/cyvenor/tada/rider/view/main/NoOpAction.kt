/*
 * Stateless callback that does nothing; one shared instance serves every use.
 */
package io.cyvenor.tada.rider.view.main

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
