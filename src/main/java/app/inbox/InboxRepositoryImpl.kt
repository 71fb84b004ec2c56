/*
 * Implements the inbox repository by delegating to one InboxDataSource and converting its results
 * with the mappers in this package. Most calls are a single suspend request followed by a mapping.
 * News is exposed as a Paging flow whose pages come from InboxPagingSource. Maintenance status is
 * streamed from a Firebase Realtime Database node through a callbackFlow that stays registered for
 * as long as it is collected.
 */
package app.inbox

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.content.FirebaseMaintenanceDataModel
import app.inbox.source.InboxDataSource
import app.inbox.paging.InboxPagingSource
import inbox.InboxRepository
import logging.Logger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class InboxRepositoryImpl(
    private val inboxRemoteDataSource: InboxDataSource
) : InboxRepository {

    override suspend fun getActionableModals() = inboxRemoteDataSource.getActionableModals()

    override suspend fun getInboxInfo(
        countryCode: String,
        cityId: String,
        language: String,
        permitType: List<Int>,
        updatePermit: Boolean,
        update: Boolean,
        pushNotificationUpdate: Boolean
    ) = inboxRemoteDataSource.getInboxInfo(
        countryCode,
        cityId,
        language,
        permitType,
        updatePermit,
        update,
        pushNotificationUpdate
    ).toPagedNotices()

    override suspend fun clickButton(newsId: String, buttonIdentifier: String) =
        inboxRemoteDataSource.recordCallToAction(newsId, buttonIdentifier)

    /**
     * The factory builds a fresh InboxPagingSource with the same region, city and size each time
     * Pager needs one. initialLoadSize equals pageSize, so the first load asks for one page, for
     * example 20 items when pageSize is 20, instead of the Paging default of three pages.
     */
    override suspend fun getNewsPages(region: String, city: String?, pageSize: Int) =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = true,
                initialLoadSize = pageSize
            )
        ) {
            InboxPagingSource(
                inboxRemoteDataSource = inboxRemoteDataSource,
                requestParam = InboxPagingSource.Param(
                    region = region,
                    city = city,
                    size = pageSize
                )
            )
        }.flow

    override suspend fun getMaintenance(): Flow<FirebaseMaintenanceDataModel> {
        val topic = FirebaseDatabase.getInstance().reference.child("v2/configuration/maintenance")
        // The listener is registered only when the flow is collected, and awaitClose keeps the
        // flow open until the collector cancels or the flow is closed, then removes the listener.
        return callbackFlow {
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val data = snapshot.getValue(FirebaseMaintenanceModel::class.java)
                    // A node with no value still emits a default FirebaseMaintenanceDataModel, so
                    // collectors receive a value even then.
                    if (data != null) {
                        trySend(data.toMaintenance())
                    } else {
                        trySend(FirebaseMaintenanceDataModel())
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Logger.d(error.message)
                    // A cancelled read is only logged, then the flow ends by cancelling the
                    // producer scope, which also runs the awaitClose cleanup.
                    cancel()
                }
            }
            topic.addValueEventListener(listener)
            awaitClose {
                topic.removeEventListener(listener)
            }
        }
    }

    override suspend fun getBanner(tag: String, region: String, city: String) =
        inboxRemoteDataSource.getBanner(tag, region, city).toBannerList()

    override suspend fun getNewsDetail(newsId: String) =
        inboxRemoteDataSource.getNewsDetail(newsId).toNewsDetail()

    override suspend fun getNotices(language: String, permitType: List<Int>) =
        inboxRemoteDataSource.getNotices(language, permitType).toNoticeList()
}
