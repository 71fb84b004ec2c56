package app.inbox4

import app.coroutine2.CoroutineScopedTask
import app.mapper6.toProfileModel
import inbox.InboxRepository

class NewsDetailUseCase(
    private val inboxRepository: InboxRepository
) : CoroutineScopedTask<NewsDetailUseCase.Param, Any>() {

    /**
     * Returns Any, so callers cast the mapped news detail themselves.
     */
    override suspend fun execute(param: Param): Any =
        inboxRepository.getNewsDetail(param.newsId).toProfileModel()

    data class Param(val newsId: String)
}
