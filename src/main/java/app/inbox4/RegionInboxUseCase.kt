/*
 * Builds a paged stream of news items for a region and an optional city. The repository's page
 * flow is requested with a fixed 10 and wrapped so that each PagingData is mapped item by item
 * through toEmailInfoModel into NewsItemDomainModel. The mapping runs only while the returned flow
 * is collected.
 */
package app.inbox4

import androidx.paging.PagingData
import androidx.paging.map
import app.coroutine2.CoroutineScopedTask
import app.mapper6.toEmailInfoModel
import app.notifications.model.NewsItemDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import inbox.InboxRepository

class RegionInboxUseCase(
    private val inboxRepository: InboxRepository
) : CoroutineScopedTask<RegionInboxUseCase.Param, Flow<PagingData<NewsItemDomainModel>>>() {

    override suspend fun execute(param: Param): Flow<PagingData<NewsItemDomainModel>> {
        val networkPages = inboxRepository.getNewsPages(param.region, param.city, 10)
        // Maps every page emitted by the repository to display models.
        return object : Flow<PagingData<NewsItemDomainModel>> {
            override suspend fun collect(collector: FlowCollector<PagingData<NewsItemDomainModel>>) {
                // Each collection of the returned flow starts a new collection of networkPages,
                // and pages are forwarded in the order they arrive.
                networkPages.collect { value ->
                    collector.emit(value.map { mapper -> mapper.toEmailInfoModel() })
                }
            }
        }
    }

    data class Param(val region: String, val city: String?)

    companion object
}
