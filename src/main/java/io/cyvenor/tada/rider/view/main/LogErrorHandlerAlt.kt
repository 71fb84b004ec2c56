/*
 * Handles an error by logging it through Logger.d, without rethrowing.
 */
package io.cyvenor.tada.rider.view.main

import logging.Logger

private object LogErrorHandlerAlt : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Logger.d(it)
}
