/*
 * Loads one news item's detail by id from the inbox repository and converts it with toProfileModel
 * into a NewsDetailDomainModel for the caller.
 */
package app.inbox4

import app.coroutine2.CoroutineScopedTask
import app.mapper6.toProfileModel
import app.notifications.model.NewsDetailDomainModel
import inbox.InboxRepository

class NewsDetailUseCase(
    private val inboxRepository: InboxRepository
) : CoroutineScopedTask<NewsDetailUseCase.Param, NewsDetailDomainModel>() {

    override suspend fun execute(param: Param): NewsDetailDomainModel =
        inboxRepository.getNewsDetail(param.newsId).toProfileModel()

    data class Param(val newsId: String)
}
