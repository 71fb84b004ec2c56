/*
 * A suspending contract for reading inbox items, news pages, news details, banners and notices,
 * and for recording a news call to action; each read returns its own data-source model.
 */
package app.inbox.source

import app.datasource.model.BannerListDataSourceModel
import app.datasource.model.InboxDataSourceModel
import app.datasource.model.InboxInfoDataSourceModel
import app.datasource.model.NewsDetailDataSourceModel
import app.datasource.model.PagingNewsDataSourceModel
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel

/**
 * Where the inbox, the news and the banners come from (inboxsvc); each answer mapped to its
 * data-source model.
 */
interface InboxDataSource {
    suspend fun getActionableModals(): List<InboxDetailModel>

    suspend fun getInboxInfo(
        region: String,
        city: String,
        locale: String,
        itemTypes: List<Int>,
        requireCount: Boolean,
        fetchCompletableItem: Boolean,
        checkNewsItem: Boolean
    ): InboxInfoDataSourceModel

    suspend fun recordCallToAction(newsId: String, buttonIdentifier: String)

    suspend fun getBanner(tag: String, region: String, city: String): BannerListDataSourceModel

    /**
     * Here city may be null, while getBanner requires it; page and size pick one slice of the
     * news.
     */
    suspend fun getNews(region: String, city: String?, page: Int, size: Int): PagingNewsDataSourceModel

    suspend fun getNewsDetail(id: String): NewsDetailDataSourceModel

    /**
     * Takes only a locale and item types, with no region or city, unlike getInboxInfo.
     */
    suspend fun getNotices(locale: String, itemTypes: List<Int>): InboxDataSourceModel
}
