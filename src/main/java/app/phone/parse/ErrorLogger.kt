package app.phone.parse

import timber.log.Timber

/**
 * Logs a phone number that could not be parsed or formatted; the caller goes on with its fallback.
 */
object ErrorLogger {
    fun log(e: Throwable) {
        Timber.e(e)
    }
}
