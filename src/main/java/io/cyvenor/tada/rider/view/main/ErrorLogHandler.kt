/*
 * Sends each throwable to Logger.error and does nothing else with it.
 */
package io.cyvenor.tada.rider.view.main

import logging.Logger

internal object ErrorLogHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger.error(throwable)
    }

}
