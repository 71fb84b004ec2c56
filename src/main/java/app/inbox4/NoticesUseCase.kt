/*
 * Fetches notices in the caller's locale, using the same fixed permit list as the location-based
 * inbox request. The response is converted with toRegionsModel, and the result is typed only as
 * Any.
 */
package app.inbox4

import app.coroutine2.CoroutineScopedTask
import app.mapper6.toRegionsModel
import inbox.InboxRepository

class NoticesUseCase(
    private val inboxRepository: InboxRepository
) : CoroutineScopedTask<NoticesUseCase.Param, Any>() {

    override suspend fun execute(param: Param): Any =
        inboxRepository.getNotices(
            language = param.locale,
            permitType = listOf(0, 1, 2, 3)
        ).toRegionsModel()

    data class Param(val locale: String)

    // The name the notice page's view model gives the parameter.
    typealias NoticesParam = Param
}
