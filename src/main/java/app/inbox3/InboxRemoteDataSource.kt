/*
 * Implements InboxDataSource by forwarding each call to a Retrofit-built InboxApi, with every
 * request run inside safeApiCall. Most methods also map the response to a domain type inside the
 * same block, so the mapping runs under the same wrapper as the network call.
 */
package app.inbox3

import app.inbox.mapper.toBannerList
import app.inbox.mapper.toInboxInfo
import app.inbox.mapper.toInboxResult
import app.inbox.mapper.toNewsDetail
import app.inbox.mapper.toPagingNews
import app.inbox.source.InboxDataSource
import io.cyvenor.tada.rider.data.network.inbox.impl.param.RecordCallToActionRequest
import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import retrofit2.Retrofit

internal class InboxRemoteDataSource(
    retrofit: Retrofit
) : InboxDataSource {

    /**
     * Built once per instance from the injected Retrofit, which generates the implementation from
     * InboxApi's annotations.
     */
    val api: InboxApi = retrofit.create(InboxApi::class.java)

    override suspend fun getActionableModals() =
        safeApiCall { api.getInboxActionableModals() }

    override suspend fun getInboxInfo(
        contentType: String,
        inboxReqTo: String,
        inboxReqFrom: String,
        inboxType: List<Int>,
        desc: Boolean,
        readYn: Boolean,
        dtSplit: Boolean
    ) = safeApiCall {
        api.getInboxInfo(
            contentType,
            inboxReqTo,
            inboxReqFrom,
            inboxType,
            desc,
            readYn,
            dtSplit
        )
            .toInboxInfo()
    }

    /**
     * Unlike the other methods this one has a block body, so whatever safeApiCall yields is
     * dropped and callers get Unit.
     */
    override suspend fun recordCallToAction(type: String, inboxId: String) {
        safeApiCall {
            api.recordCallToAction(
                type,
                RecordCallToActionRequest(inboxId)
            )
        }
    }

    override suspend fun getBanner(
        inboxType: String,
        startDate: String,
        endDate: String
    ) = safeApiCall {
        api.getBanner(inboxType, startDate, endDate)
            .toBannerList()
    }

    /**
     * toDate may be null and is passed to the API unchanged, as are index and count.
     */
    override suspend fun getNews(
        fromDate: String,
        toDate: String?,
        index: Int,
        count: Int
    ) = safeApiCall {
        api.getNews(fromDate, toDate, index, count)
            .toPagingNews()
    }

    override suspend fun getNewsDetail(id: String) = safeApiCall {
        api.getNewsDetail(id)
            .toNewsDetail()
    }

    override suspend fun getNotices(desc: String, inboxType: List<Int>) = safeApiCall {
        api.getNotices(desc, inboxType)
            .toInboxResult()
    }
}
