/*
 * Sends each throwable to Logger.logError and does nothing else with it.
 */
package io.cyvenor.tada.rider.view.main

import logging.Logger

internal object ErrorIgnoringHandler : (Throwable) -> Unit{

    override fun invoke(throwable: Throwable) {
        Logger.logError(throwable)
    }

}
