/*
 * Declares the region, notice, news and banner calls. getRegionTagInfo suspends and then yields a
 * paged flow built from NewsPagingSource.NewsParam. getRegionByCode returns Retrofit's raw
 * Response rather than a parsed model.
 */
package app.data

import androidx.paging.PagingData
import app.paging.NewsPagingSource
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import io.cyvenor.tada.rider.data.legacy.app.response.BannerResponse
import io.cyvenor.tada.rider.data.legacy.app.response.BannerTag
import io.cyvenor.tada.rider.data.legacy.app.response.GetNewsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.InboxCompleteResponse
import io.cyvenor.tada.rider.data.legacy.app.response.InboxInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.InboxResponse
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface RegionApi {
    /**
     * The only member here that does not suspend; it returns a Flow.
     */
    fun observeRegion(): Flow<FirebaseMaintenanceModel>

    suspend fun getRegionList(): List<InboxDetailModel>

    // region
    suspend fun getRegionInfo(region: Region): InboxInfoResponse

    suspend fun getRegionTagInfo(newsParam: NewsPagingSource.NewsParam): Flow<PagingData<Any>>

    /**
     * Both codes may be null; the body type is Unit, so only the Response status and headers carry
     * information.
     */
    suspend fun getRegionByCode(regionCode: String?, languageCode: String?): Response<Unit>

    /**
     * page and size page the result.
     */
    suspend fun searchSpots(region: Region, query: String?, page: Int, size: Int): GetNewsResponse

    // notice
    suspend fun getNoticeDetail(noticeId: String): InboxCompleteResponse

    /**
     * lastHeadNoticeIdList holds Int ids, sent with the region code.
     */
    suspend fun getNotices(regionCode: String, lastHeadNoticeIdList: List<Int>): InboxResponse

    /**
     * region may be null; bannerTag is passed along with it.
     */
    suspend fun getBanners(region: RegionModel?, bannerTag: BannerTag): BannerResponse
}
