/*
 * Forwards a click on a news item's button to the inbox repository, passing the news id and button
 * identifier unchanged and returning nothing.
 */
package app.inbox4

import app.coroutine2.CoroutineScopedTask
import inbox.InboxRepository

class NewsButtonClickUseCase(
    private val inboxRepository: InboxRepository
) : CoroutineScopedTask<NewsButtonClickUseCase.Param, Unit>() {

    override suspend fun execute(param: Param) {
        inboxRepository.clickButton(param.newsId, param.buttonIdentifier)
    }

    data class Param(val newsId: String, val buttonIdentifier: String)
}
