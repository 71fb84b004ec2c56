/*
 * Forwards a screen name to the analytics tracker's trackScreenOpened when execute runs, and
 * logScreen does no other work, so the result is Unit.
 */
package app.usecase3

import app.analytics.AnalyticsTracker
import app.coroutine2.CoroutineScopedTask

class ScreenLogUseCase (
        private val tadaEventLogger : AnalyticsTracker
): CoroutineScopedTask<ScreenLogUseCase.Params, Unit>(){
    override suspend fun execute(parameters: Params) =
            logScreen(parameters)

    protected suspend fun logScreen(parameters: Params){
        tadaEventLogger.trackScreenOpened(parameters.screenName)
    }

    data class Params(
            val screenName: String
    )
}
