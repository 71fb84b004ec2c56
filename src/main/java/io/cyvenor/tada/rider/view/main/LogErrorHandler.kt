package io.cyvenor.tada.rider.view.main

import logging.Logger

private object LogErrorHandler : (Throwable) -> Unit {
    /**
     * Errors are logged through Logger and not rethrown.
     */
    override fun invoke(it: Throwable) = Logger.d(it)
}
