/*
 * Implements RegionApi mostly as one-line forwards to TadaApi inbox, news, banner and notice
 * endpoints. getRegionInfo merges the caller's Region with a city code read from
 * PreferenceStorage. observeRegion turns a Firebase Realtime Database listener on the maintenance
 * node into a cold Flow. getRegionTagInfo builds a Pager whose NewsPagingSource receives this
 * repository together with the request parameters.
 */
package app.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.logging.Logger
import app.paging.NewsPagingSource
import app.preferences.PreferenceStorage
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import io.cyvenor.tada.rider.data.legacy.app.param.MarkAsReadInboxItemParam
import io.cyvenor.tada.rider.data.legacy.app.response.InboxInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.BannerTag
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class InboxRepository(
    private val api: TadaApi,
    private val preference: PreferenceStorage
) : RegionApi {

    override suspend fun getRegionList() = api.getInboxActionableModals()

    /**
     * Sends the region code, its locale's language, the fixed list 0 to 3 and three fixed flags.
     * It also sends the stored region's city code, which is null when no region is saved or it has
     * no city code.
     */
    override suspend fun getRegionInfo(region: Region): InboxInfoResponse {
        val overrideRegion = preference.getRegion()?.cityCode
        return api.getInboxInfo(
            region.code,
            region.locale.language,
            listOf(0, 1, 2 ,3),
            false,
            true,
            true,
            overrideRegion
        )
    }

    /**
     * Code and type are wrapped into a MarkAsReadInboxItemParam and passed on unchecked, so either
     * may be null.
     */
    override suspend fun getRegionByCode(code: String?, type: String?) = api.markAsReadInbox(MarkAsReadInboxItemParam(code, type))

    /**
     * Each collector registers its own listener on the maintenance node, and that listener stays
     * until the collector stops.
     */
    override fun observeRegion(): Flow<FirebaseMaintenanceModel> = callbackFlow {
        val reference = FirebaseDatabase.getInstance().reference.child("v2/configuration/maintenance")

        val listener = object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                Logger.error(databaseError.message)
                // Cancelling the producer scope ends the flow, and awaitClose's block then removes
                // the listener.
                cancel()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A null node value sends a default FirebaseMaintenanceModel, so each data change
                // gives collectors a value. trySend's result is ignored, so a value is lost if the
                // buffer is full or the channel is closed.
                dataSnapshot.getValue(FirebaseMaintenanceModel::class.java)?.let {
                    trySend(it)
                } ?: trySend(FirebaseMaintenanceModel())
            }
        }

        reference.addValueEventListener(listener)

        // Keeps the producer suspended until collection stops. callbackFlow fails with
        // IllegalStateException if this is missing.
        awaitClose {
            reference.removeEventListener(listener)
        }
    }

    /**
     * Fetches one news page for the region code, with an optional query.
     */
    override suspend fun searchSpots(region: Region, query: String?, page: Int, size: Int) =
        api.getNews(region.code, query, page, size)

    /**
     * Passes the id with the fixed list [2] and false.
     */
    override suspend fun getNoticeDetail(id: String) =
        api.inboxTutorialComplete(id, listOf(2), false)

    /**
     * A null region, or one with a null country or city code, sends empty strings. The tag is sent
     * as its enum constant name.
     */
    override suspend fun getBanners(
        region: RegionModel?,
        bannerTag: BannerTag
    ) = api.getBanner(region?.country?:"", region?.cityCode?:"", bannerTag.name)

    override suspend fun getNotices(token: String, mediaTypes: List<Int>) =
        api.getNotices(token, mediaTypes)

    /**
     * pageSize and initialLoadSize both use param.size, so the first load is no larger than later
     * pages. Each factory call creates a fresh NewsPagingSource, as Paging needs after
     * invalidation.
     */
    override suspend fun getRegionTagInfo(param: NewsPagingSource.NewsParam) = Pager(
        config = PagingConfig(
            pageSize = param.size,
            enablePlaceholders = true,
            initialLoadSize = param.size
        ),
        pagingSourceFactory = {
            NewsPagingSource(
                this@InboxRepository,
                param
            )
        }
    ).flow

}
