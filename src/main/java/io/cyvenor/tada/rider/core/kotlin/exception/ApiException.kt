package io.cyvenor.tada.rider.core.kotlin.exception

/**
 * A failed API call: the error code and message the backend sent, if any, and the exception that
 * carried them.
 */
open class ApiException(
    open val errorCode: String?,
    override val message: String?,
    open val throwable: Throwable?
) : Exception(message, throwable) {

    open val errorCause: Throwable?
        get() = throwable
}
