package app.inbox

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.content.FirebaseMaintenance
import app.datasource.inbox.InboxDataSource
import app.domain.inbox.InboxRepository
import app.inbox.paging.InboxPagingSource
import app.logging.Logger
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

    override suspend fun getInboxCount() = inboxRemoteDataSource.getInboxCount()

    override suspend fun updateMessages(
        vehicleType: String,
        vehicleUuid: String,
        eventType: String,
        identifierList: List<String>,
        isReadAction: Boolean,
        isPinnedAction: Boolean,
        isArchivedAction: Boolean
    ) = inboxRemoteDataSource.updateMessages(
        vehicleType,
        vehicleUuid,
        eventType,
        identifierList,
        isReadAction,
        isPinnedAction,
        isArchivedAction
    ).toPagedNotices()

    override suspend fun markAsRead(identifier: String, displayPriority: String) =
        inboxRemoteDataSource.markAsRead(identifier, displayPriority)

    /**
     * initialLoadSize is set to pageSize, so the first load fetches one page instead of the Paging
     * default of three pages.
     */
    override suspend fun getPagedMessages(region: String, locale: String, pageSize: Int) =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = true,
                initialLoadSize = pageSize
            )
        ) {
            // Pager calls this factory again after each invalidation and needs a new PagingSource
            // every time, so the source is built inside the lambda.
            InboxPagingSource(
                remoteDataSource = inboxRemoteDataSource,
                requestBody = InboxPagingSource.InboxRequestParam(
                    region = region,
                    locale = locale,
                    pageSize = pageSize
                )
            )
        }.flow

    override suspend fun getMaintenance(): Flow<FirebaseMaintenance> {
        val topic = FirebaseDatabase.getInstance().reference.child("v2/configuration/maintenance")
        // This turns the Firebase listener into a Flow. The listener stays registered only while
        // the flow is collected.
        return callbackFlow {
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val data = snapshot.getValue(FirebaseMaintenanceModel::class.java)
                    // A missing node or a value that does not map gives null here. A default
                    // FirebaseMaintenance is sent instead, so collectors still get a value.
                    if (data != null) {
                        // trySend does not suspend, so it can be called from the listener
                        // callback. If the channel buffer is full, the value is dropped.
                        trySend(data.toMaintenance())
                    } else {
                        trySend(FirebaseMaintenance())
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Logger.d(error.message)
                    // This cancels the producer scope, which ends the flow for collectors after a
                    // database error.
                    cancel()
                }
            }
            topic.addValueEventListener(listener)
            // callbackFlow throws if the block returns without awaitClose. This also removes the
            // listener when the collector stops.
            awaitClose {
                topic.removeEventListener(listener)
            }
        }
    }

    override suspend fun getBanner(locale: String, region: String, city: String) =
        inboxRemoteDataSource.getBanner(locale, region, city).toBannerList()

    override suspend fun getNewsDetail(newsId: String) =
        inboxRemoteDataSource.getNewsDetail(newsId).toNewsDetail()

    override suspend fun getNotices(region: String, categories: List<String>) =
        inboxRemoteDataSource.getNotices(region, categories).toNoticeList()
}
