package io.cyvenor.tada.rider.view.main

import logging.LogUtil

private object LogErrorHandler : (Throwable) -> Unit {
    /**
     * Errors are logged through LogUtil and not rethrown.
     */
    override fun invoke(it: Throwable) = LogUtil.d(it)
}
