/*
 * Declares the suspend lookups behind the inbox, news, banners and maintenance notice; the
 * one-shot calls return models, while news pages and maintenance come back as flows.
 */
package inbox

import androidx.paging.PagingData
import app.content.BannerDataModel
import app.content.FirebaseMaintenanceDataModel
import app.content.InboxDataModel
import app.content.InboxInfoDataModel
import app.content.NewsDetailDataModel
import app.content.NewsItemDataModel
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import kotlinx.coroutines.flow.Flow

/**
 * The inbox, news, banners and maintenance notice, as the use cases of the home, news and notice
 * screens read them.
 */
interface InboxRepository {
    suspend fun getActionableModals(): List<InboxDetailModel>

    /**
     * The permit list and the three flags are passed on as given; the caller decides what is
     * updated.
     */
    suspend fun getInboxInfo(
        countryCode: String,
        cityId: String,
        language: String,
        permitType: List<Int>,
        updatePermit: Boolean,
        update: Boolean,
        pushNotificationUpdate: Boolean
    ): InboxInfoDataModel

    suspend fun clickButton(newsId: String, buttonIdentifier: String)

    /**
     * Here city may be null, unlike in getBanner; pageSize is handed on to the paging.
     */
    suspend fun getNewsPages(region: String, city: String?, pageSize: Int): Flow<PagingData<NewsItemDataModel>>

    suspend fun getMaintenance(): Flow<FirebaseMaintenanceDataModel>

    /**
     * The arguments come in the order tag, region, city, all plain strings.
     */
    suspend fun getBanner(tag: String, region: String, city: String): List<BannerDataModel>

    suspend fun getNewsDetail(newsId: String): NewsDetailDataModel

    suspend fun getNotices(language: String, permitType: List<Int>): InboxDataModel
}
