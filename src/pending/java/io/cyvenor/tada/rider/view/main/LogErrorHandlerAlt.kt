package io.cyvenor.tada.rider.view.main

import logging.LogUtil

private object LogErrorHandlerAlt : (Throwable) -> Unit {
    /**
     * Same as LogErrorHandler: errors are logged and not rethrown.
     */
    override fun invoke(it: Throwable) = LogUtil.d(it)
}
