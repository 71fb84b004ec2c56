/*
 * Hands one key and value pair to the analytics tracker as a user attribute and does nothing else.
 */
package app.usecase3

import app.analytics.AnalyticsTracker
import app.coroutine2.CoroutineScopedTask

class LogEventUseCase(
    private val logger: AnalyticsTracker,
) : CoroutineScopedTask<LogEventUseCase.Params, Unit>() {

    data class Params(val key: String, val value: String)

    override suspend fun execute(input: Params) {
        logger.setUserAttribute(input.key, input.value)
    }
}
