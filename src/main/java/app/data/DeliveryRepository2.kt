package app.data

import app.logging.Logger
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPaymentOption
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatusMap
import io.cyvenor.tada.rider.data.legacy.app.FireBaseDelivery
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.Receiver
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.SenderWithToken
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPriceParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryRateParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryToggleNotificationTypeParam
import io.cyvenor.tada.rider.data.legacy.app.param.SenderCreateFromRiderParam
import io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationAddDto
import io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationUpdateDto
import io.cyvenor.tada.rider.data.legacy.app.param.SenderUpdateParam
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryNotificationTypesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryToggleNotificationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetParcelLocationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideParcelLocationsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MyDeliveryRidesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReceiveDeliveriesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryTagResponse
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.network.core.NetworkBoundResource
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import app.data.DeliveryRepository as DeliveryLocalDataSource

/**
 * Keeps in-memory state for a delivery flow (the recipient list, the current sender, the cached
 * delivery config, a chosen pickup location and a tag cache) and implements DeliveryApi. Most
 * suspend methods forward directly to deliveryApi. Sender-changing calls and getDeliveryFeatures
 * also write the returned Sender back into `sender`. Status and tracking calls go to the aliased
 * local DeliveryRepository.
 */
class DeliveryRepository2(
        private val preference: PreferenceStorage,
        private val basicApi: TadaBasicApi,
        private val tadaApi: TadaApi,
        private val deliveryApi: TadaDeliveryApi,
        private val localDataSource: DeliveryLocalDataSource
) : DeliveryApi {
    /**
     * Replaced as a whole by setRecipients. getRecipients hands out this same list object, so
     * later setRecipient or removeRecipient edits show up in a list the caller already holds.
     */
    private var recipients = mutableListOf<RecipientItemModel>()
    /**
     * Written by createSenderFromRider2, the update and location calls, and getDeliveryFeatures.
     * It has a public getter but can only be set inside this class.
     */
    var sender: Sender? = null
        private set
    /**
     * Filled lazily by getDeliveryConfig and reused until a refresh is requested.
     */
    var deliveryConfig: DeliveryConfigResponse? = null
        private set
    /**
     * A location chosen for this flow that takes priority over the sender's default in
     * getDefaultLocation. clearRecipients resets it to null.
     */
    private var location: Location? = null
    /**
     * Keyed by the hashCode of the (table, tagIds) pair built in getDeliveryTag.
     */
    private val cachedDeliveryTags: MutableMap<Int, DeliveryTagResponse> = mutableMapOf()

    fun setRecipients(newList: List<RecipientItemModel>) {
        // The list is copied, so later changes made here do not touch the caller's list, and
        // changes the caller makes afterwards do not reach this one.
        recipients = newList.toMutableList()
    }

    fun getRecipients(): List<RecipientItemModel> {
        return recipients
    }

    fun setRecipient(index: Int, recipientItem: RecipientItemModel) {
        // An index inside the list replaces that item, and an index equal to size appends. For
        // example, with 2 items, index 1 replaces, index 2 appends, and index 3 throws
        // IndexOutOfBoundsException from add.
        if (index < recipients.size) recipients[index] = recipientItem
        else recipients.add(index, recipientItem)
    }

    fun removeRecipient(index: Int, onRemoved: (() -> Unit)?) {
        // removeAt throws for an index out of range, and in that case onRemoved is never invoked.
        recipients.removeAt(index)
        onRemoved?.invoke()
    }

    fun clearRecipients() {
        recipients.clear()
        // Clearing the location as well means getDefaultLocation falls back to the sender's
        // default after a reset.
        location = null
    }

    fun observeDelivery(delivery: FireBaseDelivery): Observable<FireBaseDelivery> {
        val db = FirebaseDatabase.getInstance().reference.child("v2/deliveries")
        // This mutable holder lets doOnComplete, which is built outside the create block, reach
        // the listener that the block makes at subscribe time. Each new subscription overwrites
        // it, so it holds the listener from the latest subscription.
        val valueEventListener: Ref.ObjectRef<ValueEventListener?> = Ref.ObjectRef()
        return Observable.create<FireBaseDelivery> { emitter ->
            val listener = DeliveryListener(delivery, emitter)
            // A listener is attached only for DeliveryRideFromSender. For any other delivery
            // value, nothing is attached and the observable emits nothing.
            when (delivery) {
                is FireBaseDelivery.DeliveryRideFromSender -> {
                    // Listens at v2/deliveries/sender/<senderId>/ride/<rideId>, so each change
                    // under that node triggers onDataChange.
                    val ref = db.child("sender").child(delivery.senderId).child("ride").child(delivery.rideId)
                    ref.addValueEventListener(listener)
                    // Disposing the subscription detaches the listener from the same child
                    // reference it was added to.
                    emitter.setCancellable { ref.removeEventListener(listener) }
                }
            }
            // Stored so that removeListener can find this listener once the stream completes.
            valueEventListener.element = listener
        }.doOnNext { logDelivery(it) }
                .doOnComplete {
                    // Completion comes from onCancelled calling onComplete. At that point the
                    // stored listener is removed through the root `v2/deliveries` reference.
                    removeListener(valueEventListener, db)
                }
    }

    private fun removeListener(
            valueEventListener: Ref.ObjectRef<ValueEventListener?>,
            db: DatabaseReference
    ) {
        // Does nothing when no listener has been stored yet.
        valueEventListener.element?.let { listener ->
            db.removeEventListener(listener)
        }
    }

    private fun logDelivery(delivery: FireBaseDelivery) {
        Logger.debug("FirebaseDelivery: $delivery")
    }

    class DeliveryListener(
            private val delivery: FireBaseDelivery,
            private val emitter: ObservableEmitter<FireBaseDelivery>
    ) : ValueEventListener {

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            when (delivery) {
                is FireBaseDelivery.DeliveryRideFromSender -> {
                    // The local `delivery` hides the constructor field, which is why the ids below
                    // are read through `this.delivery`. If the snapshot cannot be read into a
                    // DeliveryStatusMap, or its statusMap is null, nothing is emitted for that
                    // change.
                    val delivery = dataSnapshot.getValue(DeliveryStatusMap::class.java)
                    val map = delivery?.statusMap
                    map?.let {
                        // Builds a fresh event carrying the new status map with the senderId and
                        // rideId of the delivery being observed.
                        emitter.onNext(
                                FireBaseDelivery.DeliveryRideFromSender(
                                        value = it,
                                        senderId = this.delivery.senderId,
                                        rideId = this.delivery.rideId
                                )
                        )
                    }
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            Logger.error(databaseError.message)
            // A database error ends the stream with onComplete rather than onError, so subscribers
            // see a normal completion, and the error is only logged.
            emitter.onComplete()
        }
    }


    fun createSenderFromRider2(senderCreateFromRiderParam: SenderCreateFromRiderParam) =
            object : NetworkBoundResource<SenderWithToken>() {
                override fun createCall(): Observable<SenderWithToken> {
                    // Before the response passes downstream, its sender is cached and its token is
                    // saved to preferences. Any later read of `sender` or the stored token
                    // therefore sees the new values.
                    return deliveryApi.createSenderFromRider(senderCreateFromRiderParam)
                            .doOnNext { senderWithToken ->
                                sender = senderWithToken.sender
                                preference.saveToken(
                                        senderWithToken.token
                                )
                            }
                }
            }.asObservable()

    fun updateSender2(senderUpdateParam: SenderUpdateParam, locationDetail: String) =
            object : NetworkBoundResource<Sender>() {
                override fun createCall(): Observable<Sender> {
                    // The locationDetail argument is written onto the returned Sender before it is
                    // cached, replacing whatever value the response held.
                    return deliveryApi.updateSender(senderUpdateParam).doOnNext {
                        it.locationDetail = locationDetail
                        sender = it
                    }
                }
            }.asObservable()

    fun updateSenderLocation2(param: SenderLocationUpdateDto, locationId: String) =
            object : NetworkBoundResource<Sender>() {
                override fun createCall(): Observable<Sender> {
                    // The Sender returned for the updated location replaces the cached sender.
                    return deliveryApi.updateSenderLocation(param, locationId)
                            .doOnNext {
                                sender = it
                            }
                }

            }.asObservable()

    fun addSenderLocation2(param: SenderLocationAddDto) =
            object : NetworkBoundResource<Sender>() {
                override fun createCall(): Observable<Sender> {
                    // The Sender returned after adding a location replaces the cached sender.
                    return deliveryApi.addSenderLocation(param).doOnNext {
                        sender = it
                    }
                }
            }.asObservable()

    fun deleteSenderLocation2(locationId: String) =
            object : NetworkBoundResource<Sender>() {
                override fun createCall(): Observable<Sender> {
                    // The Sender returned after deleting the location replaces the cached sender.
                    return deliveryApi.deleteSenderLocation(locationId).doOnNext {
                        sender = it
                    }
                }
            }.asObservable()

    fun getDefaultLocation(): Location? {
        // An explicitly set location wins. Otherwise the sender's default location is used, and
        // the result is null when neither exists.
        return location ?: sender?.locationDefault
    }

    /**
     * Falls back to the code of Region.CAMBODIA when no region is stored or it has no country.
     */
    fun getCountry() = preference.getRegion()?.country ?: Region.CAMBODIA.code

    fun setLocation(newLocation: Location?) {
        // A new location without a nickname keeps the current one. For example, if the current
        // nickname is "Home" and the new location's nickname is null, the copy gets "Home".
        // Passing null clears the location.
        location = newLocation?.copy(nickname = newLocation.nickname ?: location?.nickname)
    }

    override fun getRegion() =
            preference.getRegion()?.region ?: Region.CAMBODIA

    override suspend fun receiverMe(): Receiver {
        return deliveryApi.receiverMe()
    }

    override suspend fun getReceiveDelivery(
            page: Int,
            limit: Int,
            sort: String,
            status: String,
            q: List<String>?
    ): ReceiveDeliveriesResponse {
        // A null q becomes an empty list, and entries that are not integers are dropped. For
        // example, ["3", "x", "7"] is sent as [3, 7].
        return deliveryApi.getReceiveDelivery(page, limit, sort, status, q.orEmpty().mapNotNull { it.toIntOrNull() })
    }

    override suspend fun getDelivery(deliveryId: String): Delivery {
        return deliveryApi.getDelivery(deliveryId)
    }

    override suspend fun postDeliveryRate(
            deliveryId: String,
            deliveryRateParam: DeliveryRateParam
    ): Delivery {
        return deliveryApi.postDeliveryRate(deliveryId, deliveryRateParam)
    }

    override suspend fun getMyDeliveryRides(
            page: Int,
            limit: Int,
            startDate: String,
            endDate: String,
            keyword: String,
            status: List<String>
    ): MyDeliveryRidesResponse {
        // Status strings are parsed the same way, so any status that is not a whole number is
        // silently left out of the request.
        return deliveryApi.getMyDeliveryRides(page, limit, startDate, endDate, keyword, status.mapNotNull { it.toIntOrNull() })
    }

    override suspend fun getParcelLocation(parcelId: String): GetParcelLocationResponse {
        return deliveryApi.getParcelLocation(parcelId)
    }

    override suspend fun getRideParcelLocations(rideId: String): GetRideParcelLocationsResponse {
        return deliveryApi.getRideParcelLocations(rideId)
    }

    override suspend fun getAvailableRideProducts(rideId: String, search: String): List<RideProductModel> {
        return deliveryApi.getAvailableRideProducts(rideId, search)
    }

    override suspend fun getSenderPaymentMethods(): DeliveryPaymentOption {
        return deliveryApi.getSenderPaymentMethods()
    }

    override suspend fun estimateDeliveryFare(
            ids: List<Int>,
            deliveryRideId: String,
            long: String
    ): List<DeliveryNotificationTypesResponse> {
        // The arguments are passed to getDeliveryNotificationType, with a fixed single-element
        // list inserted as the second argument.
        return deliveryApi.getDeliveryNotificationType(
                ids,
                listOf(20),
                deliveryRideId,
                long
        )
    }

    override suspend fun getDeliveryRideAsSuspend(
            deliveryRideId: String,
            bool: Boolean
    ): DeliveryRideResponse {
        return deliveryApi.getDeliveryRideAsSuspend(deliveryRideId, bool)
    }

    override suspend fun postReceiverNotificationType(
            notificationId: String,
            deliveryToggleNotificationTypeParam: DeliveryToggleNotificationTypeParam
    ): DeliveryToggleNotificationResponse {
        return deliveryApi.postReceiverNotificationType(
                notificationId,
                deliveryToggleNotificationTypeParam
        )
    }

    override suspend fun postSenderNotificationType(
            notificationId: String,
            deliveryToggleNotificationTypeParam: DeliveryToggleNotificationTypeParam
    ): DeliveryToggleNotificationResponse {
        return deliveryApi.postSenderNotificationType(
                notificationId,
                deliveryToggleNotificationTypeParam
        )
    }

    override suspend fun getDeliveryFeatures(refresh: Boolean): Sender {
        // The cached sender is returned unless refresh is true. The first call, or a refresh,
        // fetches senderMe and replaces the cache.
        if (sender != null && !refresh) return sender!!
        val ret = deliveryApi.senderMe()
        sender = ret
        return ret
    }

    override suspend fun getDeliveryConfig(refresh: Boolean): DeliveryConfigResponse {
        // Works like getDeliveryFeatures, but the config comes from basicApi and is cached in
        // deliveryConfig.
        if (deliveryConfig != null && !refresh) return deliveryConfig!!
        val ret = basicApi.getDeliveryConfig()
        deliveryConfig = ret
        return ret
    }

    override suspend fun getDeliveryQuote(
            items: List<DeliveryEstimationPrice>,
            scheduledAt: String?,
            isMultiDrop: Boolean?,
            rideProductId: String?
    ): List<RideProductPriceModel> {
        // The four arguments are wrapped unchanged into one param object, and null values are
        // passed through as they are.
        return deliveryApi.getEstimationPriceAndOptionForRideCreator(
                DeliveryEstimationPriceParam(
                        items,
                        scheduledAt,
                        isMultiDrop,
                        rideProductId
                )
        )
    }

    override suspend fun createAndBookDelivery(deliveryBulkCreateAndBookParam: DeliveryBulkCreateAndBookParam): DeliveryRideResponse {
        return deliveryApi.createAndBookDelivery(deliveryBulkCreateAndBookParam)
    }

    override suspend fun getDeliveryTag(table: String, tagIds: List<String>): DeliveryTagResponse {
        // Entries are keyed by the hash of the table and tagIds, so the same ids in the same order
        // reuse one entry per table. Ids in a different order give a different key.
        val cachedResponse = cachedDeliveryTags[(table to tagIds).hashCode()]
        // null or empty tag then re-call api
        val cachedResponseFiltered =
                if (cachedResponse?.content.isNullOrEmpty()) null else cachedResponse
        // On a cache miss or empty content, the API is called with tagIds parsed to integers, and
        // ids that do not parse are dropped. The cache key still uses the original string list.
        return cachedResponseFiltered ?: deliveryApi.getDeliveryTag(table, tagIds.mapNotNull { it.toIntOrNull() })
        .also {
            // Every fetched response is stored, including empty ones. Because the filter above
            // treats empty content as a miss, an empty result is fetched again on the next call.
            cachedDeliveryTags[(table to tagIds).hashCode()] = it
        }
    }

    override suspend fun updateDeliveryStatus(deliveryRideId: String, status: Long) {
        // Status updates are written only to the local data source, not to deliveryApi.
        localDataSource.updateDeliveryStatus(deliveryRideId, status)
    }
    override suspend fun getDeliveryById(deliveryId: Long) {
        localDataSource.getDeliveryById(deliveryId)
    }

    override suspend fun getDeliveryTracking(deliveryRideId: String): Any? {
        // Returns whatever the local data source gives for this ride, which may be null.
        return localDataSource.getDeliveryTracking(deliveryRideId)
    }

}
