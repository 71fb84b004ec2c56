/*
 * Collects a rider's ride data behind one repository. It holds suspend and RxJava network calls,
 * DAO reads and writes for failed messages, matched rides, COD end events and dispatch phases,
 * preference access, paged history, in-memory event streams, Firebase realtime listeners and a
 * geohash-keyed region lookup. Most network calls use the global-error-handling client. payRide
 * uses the long-wait client, and region fetches pick api or basicApi by whether an access token is
 * saved. The ongoing ride id is kept both in preferences and in a field, and fetching the current
 * ride refreshes both. Region results are saved to preferences, which getActiveRide later reads
 * for its country code.
 */
package app.data

import app.data.AutocompleteEvent
import app.logging.Logger
import app.paging.history.PastHistoryMediator
import app.paging.history.UpcomingHistoryMediator
import app.preferences.PreferenceStorage
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import io.cyvenor.tada.rider.data.legacy.app.CodEndEvent
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageListItem
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.FirebaseDeliveryPureRideModel
import io.cyvenor.tada.rider.data.legacy.app.FirebaseRideModel
import io.cyvenor.tada.rider.data.legacy.app.MatchedRideItem
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import io.cyvenor.tada.rider.data.legacy.app.RideDispatchPhaseDbModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.param.AppMeterProductSearchParam
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.data.legacy.app.param.CalculateNewPriceParam
import io.cyvenor.tada.rider.data.legacy.app.param.CancelPenaltyCheckParam
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.ConfirmChangeOfDestinationParam
import io.cyvenor.tada.rider.data.legacy.app.param.EmailParam
import io.cyvenor.tada.rider.data.legacy.app.param.PayRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.PhoneNumberParam
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRiderLocationParam
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.GetRouteRequestParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.UpdateRideLiveLocationParam
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.network.core.NetworkBoundResource
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi
import com.fonfon.kgeohash.GeoHash
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.ObservableEmitter
import org.joda.time.DateTime
import java.util.HashMap
import okhttp3.MultipartBody

/**
 * Open, as are clearCachedDispatch and observeFirebaseRide, so a subclass can replace them. Of the
 * API clients, api serves only getActiveRide and fetchRegion, and basicApi serves only
 * fetchRegion; nearly every other call goes through globalErrorHandlingApi.
 */
open class RideRepositoryImpl2(
    private val globalErrorHandlingApi: TadaApi,
    private val globalErrorHandlingBasicApi: TadaBasicApi,
    private val api: TadaApi,
    private val basicApi: TadaBasicApi,
    private val longWaitApi: TadaLongWaitApi,
    private val preference: PreferenceStorage,
    private val db: TadaDatabase,
    private val deliveryApi: io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi
) : RideApi {

    /**
     * A BehaviorSubject replays the latest posted value to each new subscriber. Messages are
     * wrapped in Optional because a null message may be posted, and RxJava 2 does not accept null
     * items.
     */
    private val messageSubject: BehaviorSubject<Optional<MyRemoteMessage?>> = BehaviorSubject.create()
    /**
     * Also replays the latest SendBird data to new subscribers; unlike the message subject it
     * carries no Optional, so only non-null values can be posted.
     */
    private val sendBirdSubject: BehaviorSubject<SendBirdDataModel> = BehaviorSubject.create()
    /**
     * Built with default settings: no replay and no buffer. emit suspends until every current
     * collector has taken the value, and a value emitted while nobody collects is dropped. The
     * phase and COD sinks below behave the same way.
     */
    private val rideStatusSink = MutableSharedFlow<Pair<String?, RideStatus?>>()
    val rideStatusFlow: SharedFlow<Pair<String?, RideStatus?>> = rideStatusSink.asSharedFlow()
    private val ridePhaseSink = MutableSharedFlow<AutocompleteEvent?>()
    val ridePhaseFlow: SharedFlow<AutocompleteEvent?> = ridePhaseSink.asSharedFlow()
    private val codStatusSink = MutableSharedFlow<CodStatus?>()
    val codStatusFlow: SharedFlow<CodStatus?> = codStatusSink.asSharedFlow()

    /**
     * Mirrors the preference value but is written only by setOngoingRideId. It starts as null on
     * each new instance, whatever preferences hold, until that method or a current-ride fetch
     * runs.
     */
    private var ongoingRideId: String? = null
    var cachedRideId: Long? = null
    var cachedCountry: String? = null

    /**
     * The DAO is obtained once at construction and reused by the three COD event methods.
     */
    private val codEventDao = db.codEndEventDao()
    /**
     * Keyed by city. Entries are only added or replaced, never removed, so a city stays cached for
     * the life of this object.
     */
    private val availableConfigCache = HashMap<String, AvailableConfigResponse>()
    /**
     * Holds the lookup built from the most recent region fetch; each fetch replaces it with a new
     * GeoRegionLookup.
     */
    private var regionCache: GeoRegionLookup? = null
    /**
     * Makes concurrent cache misses in getLocationAddress fetch one at a time.
     */
    private val regionMutex = Mutex()

    ///////////////////////////////////////////////////////////////////////////
    // Calls
    ///////////////////////////////////////////////////////////////////////////

    override suspend fun getAvailableConfig(
        parameter: AvailableConfigParameter,
        refresh: Boolean
    ): AvailableConfigResponse? {
        // A cached response is returned unless refresh is true or the city has none yet. For
        // example, the first call for a city fetches and stores the response; a second call with
        // refresh=false returns that same object without a request. If the request throws, the
        // store line is never reached, so any earlier entry stays.
        val cachedResponse = availableConfigCache[parameter.city]
        if (refresh || cachedResponse == null) {
            val response = globalErrorHandlingApi.getAvailableConfig(parameter)
            availableConfigCache[parameter.city] = response
            return response
        }
        return cachedResponse
    }

    override suspend fun getRideHistory(): GetRideResponse {
        val response = globalErrorHandlingApi.getCurrentRideAsSuspend()
        setOngoingRideId(response.ongoing?.id)
        // With no ongoing ride, the stored dispatch phase is deleted, so getPaymentMethods then
        // finds no row. getCurrentRide and fetchCurrentRide update the ride id but do not do this
        // clearing.
        if (response.ongoing == null) {
            clearCachedDispatch()
        }
        return response
    }

    /**
     * Reads the failed-message rows for rideId. The next three methods work on the same table:
     * retryFailedMessage inserts the item, getRideEta deletes the row matching rideId and id, and
     * getNearbyCarTypes deletes every row.
     */
    override suspend fun getRideStatus(rideId: String) = db.failedMessageDao().findByRideId(rideId)

    override suspend fun retryFailedMessage(item: FailedMessageListItem) {
        db.failedMessageDao().insertAll(arrayOf(item))
    }

    override suspend fun getRideEta(rideId: String, id: Long) {
        db.failedMessageDao().deleteByKey(rideId, id)
    }

    override suspend fun getNearbyCarTypes() {
        db.failedMessageDao().deleteAll()
    }

    /**
     * Reads matched-ride items for rideId. acceptMatchedRide inserts one, and getRideById passes
     * its id to deleteOlderThan.
     */
    override suspend fun getRideReceipt(rideId: String) = db.matchedRideItemDao().findByRideId(rideId)

    override suspend fun acceptMatchedRide(item: MatchedRideItem) {
        db.matchedRideItemDao().insert(item)
    }

    override suspend fun getRideById(id: Long) {
        db.matchedRideItemDao().deleteOlderThan(id)
    }

    /**
     * Reads COD end events for rideId through the cached DAO. submitCodEnd inserts one, and
     * getCancelReasons deletes all of them.
     */
    override suspend fun getRideDriverInfo(rideId: String) = codEventDao.findByRideId(rideId)

    override suspend fun submitCodEnd(event: CodEndEvent) {
        codEventDao.insert(event)
    }

    override suspend fun getCancelReasons() {
        codEventDao.deleteAll()
    }

    /**
     * Returns the first dispatch-phase row, which getRideRating writes and clearCachedDispatch
     * removes.
     */
    override suspend fun getPaymentMethods() = db.dispatchPhaseDao().findFirst()

    /**
     * Deleting before inserting means findFirst sees only the (rideId, phase) pair written here,
     * not an earlier one.
     */
    override suspend fun getRideRating(rideId: String, phase: Int) {
        val dispatchPhaseDao = db.dispatchPhaseDao()
        dispatchPhaseDao.deleteAll()
        dispatchPhaseDao.insert(RideDispatchPhaseDbModel(rideId, phase))
    }

    /**
     * The only call routed through the long-wait client.
     */
    override suspend fun payRide(rideId: String, param: PayRideParam) = longWaitApi.payRide(rideId, param)

    /**
     * This call and the ones down to getRideAsSuspend forward their arguments unchanged to a
     * client and return its result; nothing is cached or altered on the way.
     */
    override suspend fun reservationCancel(rideId: String, param: CancelRideParam) =
        globalErrorHandlingApi.reservationCancel(rideId, param)

    override suspend fun calculateNewPrice(rideId: String, param: CalculateNewPriceParam) =
        globalErrorHandlingApi.calculateNewPrice(rideId, param)

    override suspend fun reservationRebook(rideId: String) = globalErrorHandlingApi.reservationRebook(rideId)

    override suspend fun cancelChangeOfDestination(rideId: String) =
        globalErrorHandlingApi.cancelChangeOfDestination(rideId)

    override suspend fun confirmChangeOfDestination(rideId: String, param: ConfirmChangeOfDestinationParam) =
        globalErrorHandlingApi.confirmChangeOfDestination(rideId, param)

    override suspend fun startChangeOfDestination(rideId: String) =
        globalErrorHandlingApi.startChangeOfDestination(rideId)

    override suspend fun reviewRide(rideId: String, param: ReviewRideParam) =
        globalErrorHandlingApi.reviewRide(rideId, param)

    override suspend fun cancelRide(rideId: String, param: CancelRideParam) =
        globalErrorHandlingApi.cancelRide(rideId, param)

    /**
     * The client's result is discarded, so callers get Unit.
     */
    override suspend fun saveRideChatMessage(rideId: String, messages: List<MultipartBody.Part>, attachments: List<MultipartBody.Part>) {
        globalErrorHandlingApi.saveRideChatMessage(rideId, messages, attachments)
    }

    override suspend fun checkCancelPenalty(param: CancelPenaltyCheckParam) =
        globalErrorHandlingApi.checkCancelPenalty(param)

    override suspend fun searchRideProduct(param: AppMeterProductSearchParam) =
        globalErrorHandlingApi.searchRideProduct(param)

    /**
     * Sends the saved user id and the country of the saved region. When no region is saved, for
     * instance after getLocationAddress failed and cleared it, Region.SINGAPORE.code is sent
     * instead.
     */
    override suspend fun getActiveRide() =
        api.checkFreeCancelCount(preference.getUserId(), getCachedRegion()?.country ?: Region.SINGAPORE.code)

    override suspend fun checkNearbyCarTypeExists(latitude: Double, longitude: Double, carTypes: List<Int>) =
        globalErrorHandlingApi.checkNearbyCarTypeExists(latitude, longitude, carTypes)

    override suspend fun checkWaitingFeeConfig(rideId: String) = globalErrorHandlingApi.checkWaitingFeeConfig(rideId)

    override suspend fun getAvailableCancelReason(rideId: String) =
        globalErrorHandlingApi.getAvailableCancelReason(rideId)

    override suspend fun updateRideAsSuspend(rideId: String, param: UpdateRideParam) =
        globalErrorHandlingApi.updateRideAsSuspend(rideId, param)

    override suspend fun updateRideLiveLocation(rideId: String, param: UpdateRideLiveLocationParam) =
        globalErrorHandlingApi.updateRideLiveLocation(rideId, param)

    override suspend fun getRoute(param: GetRouteRequestParam) = globalErrorHandlingApi.getRoute(param)

    override suspend fun getNearByDrivers(
        latitude: Double,
        longitude: Double,
        radius: Double,
        carTypes: List<Int>,
        productIds: List<String>?,
        limit: Int
    ) = globalErrorHandlingApi.getNearByDrivers(latitude, longitude, radius, carTypes, productIds, limit)

    override suspend fun getProxyPhone(rideId: String) = globalErrorHandlingApi.getProxyPhone(rideId)

    override suspend fun getRideAsSuspend(rideId: String) = globalErrorHandlingApi.getRideAsSuspend(rideId)

    override fun getRegion(): RegionModel? = preference.getRegion()

    /**
     * Reads the uuid held in preferences.
     */
    override fun getDeviceId(): String = preference.uuid

    /**
     * getRegion and getCachedRegion read the same preference.
     */
    override fun getCachedRegion(): RegionModel? = preference.getRegion()

    /**
     * Each call builds a new anonymous NetworkBoundResource whose createCall supplies the Rx
     * request. The Observable returned comes from its asObservable.
     */
    fun updateRiderLocation(id: String, param: UpdateRiderLocationParam) =
        object : NetworkBoundResource<Unit>() {
            override fun createCall(): Observable<Unit> =
                globalErrorHandlingApi.updateRiderLocation(id, param)
        }.asObservable()

    /**
     * Same pattern as updateRiderLocation, wrapping the single-ride request.
     */
    fun fetchRideById(rideId: String) =
        object : NetworkBoundResource<RideModel>() {
            override fun createCall(): Observable<RideModel> =
                globalErrorHandlingApi.getRide(rideId)
        }.asObservable()

    /** The rider's current ride as the server reports it, as a suspend call; the stored ongoing
     * ride id follows it as in fetchCurrentRide. */
    suspend fun getCurrentRide(): GetRideResponse =
        globalErrorHandlingApi.getCurrentRideAsSuspend().also { setOngoingRideId(it.ongoing?.id) }

    /**
     * Rx counterpart of getCurrentRide.
     */
    fun fetchCurrentRide() =
        object : NetworkBoundResource<GetRideResponse>() {
            override fun createCall(): Observable<GetRideResponse> =
                globalErrorHandlingApi.getCurrentRide()
                    .doOnNext { response: GetRideResponse ->
                        val ride = response.ongoing
                        // doOnNext runs before downstream sees each response, so the stored id is
                        // already current when subscribers react. A null ongoing ride clears it.
                        setOngoingRideId(ride?.id)
                    }
        }.asObservable()

    // The order detail screen's delivery ride, with the time each status was recorded; a
    // failed request is passed on as an error result rather than ending the stream.
    fun observeRideDetail(rideId: String): Observable<resource.Resource<DeliveryRideResponse?>> =
        deliveryApi.getDeliveryRide(rideId, true)
            .map<resource.Resource<DeliveryRideResponse?>> { resource.Resource.Success(it) }
            .onErrorReturn { resource.Resource.DataResultError() }

    /**
     * Same NetworkBoundResource pattern, around the receipt email request.
     */
    fun sendRideReceipt2(rideId: String, param: EmailParam) =
        object : NetworkBoundResource<SimpleResponse>() {
            override fun createCall(): Observable<SimpleResponse> =
                globalErrorHandlingApi.sendRideReceipt(rideId, param)
        }.asObservable()

    /**
     * Unlike the builders above, returns the client's result directly, with no
     * NetworkBoundResource wrapper.
     */
    fun rideCallHistory(rideId: String, param: PhoneNumberParam) =
        globalErrorHandlingApi.rideCallHistory(rideId, param)

    ///////////////////////////////////////////////////////////////////////////
    // Preferences
    ///////////////////////////////////////////////////////////////////////////

    fun setOngoingRideId(rideId: String?) {
        // Both the preference and the field are written, so getCurrentRideId, which reads only the
        // field, agrees with what is stored.
        preference.setOngoingRideId(rideId)
        ongoingRideId = rideId
    }

    /**
     * This and the following accessors each read or write one preference value directly; this
     * class keeps no copy of them.
     */
    fun setRatingPending(pending: Boolean) {
        preference.setRatingPending(pending)
    }

    fun setLastRideCompletedAt(time: DateTime?) {
        preference.setLastRideCompletedAt(time)
    }

    fun getLastRideCompletedAt(): DateTime? = preference.getLastRideCompletedAt()

    fun setLastRideRequestId(id: Long?) {
        preference.setLastRideRequestId(id)
    }

    fun getLastRideRequestId(): Long? = preference.getLastRideRequestId()

    /**
     * Reads the preference method isRideFinishedRide.
     */
    fun isRideFinished(): Boolean = preference.isRideFinishedRide()

    fun isFirstRide(): Boolean = preference.isFirstRide()

    fun isTutorialShown(): Boolean = preference.isTutorialShown()

    fun getLanguage(): String? = preference.getLanguage()

    /////////////////////////////////////////////////////////////////////////
    // Paging
    /////////////////////////////////////////////////////////////////////////

    @OptIn(ExperimentalPagingApi::class)
    override fun observeRideUpdates(pageSize: Int, historyType: String, startTime: Long?, endTime: Long?) =
        Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = true, initialLoadSize = pageSize),
            remoteMediator = PastHistoryMediator(historyType, startTime, endTime, db, globalErrorHandlingApi)
        ) { createPagingSource() }.flow

    /**
     * Like observeRideUpdates above, each call builds a new Pager. initialLoadSize is set to
     * pageSize rather than Paging's default of three pages, and the mediator fills the database
     * that the DAO's PagingSource reads. The factory lambda is called again after each
     * invalidation, because a PagingSource cannot be reused.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun observeRideCount(pageSize: Int) =
        Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = true, initialLoadSize = pageSize),
            remoteMediator = UpcomingHistoryMediator(db, globalErrorHandlingApi)
        ) { createUpcomingPagingSource() }.flow

    /**
     * Returns a fresh PagingSource on each call, as the Pager factory requires.
     */
    private fun createPagingSource() = db.pastHistoryDao().getPagingSource()

    private fun createUpcomingPagingSource() = db.rideDispatchPhaseDao().getPagingSource()

    /////////////////////////////////////////////////////////////////////////
    // Coroutines Flow
    /////////////////////////////////////////////////////////////////////////

    suspend fun emitRideStatus(rideId: String?, status: RideStatus?) {
        // Either the id or the status may be null; both are sent as one pair.
        rideStatusSink.emit(rideId to status)
    }

    /**
     * Called by getRideHistory when the server reports no ongoing ride.
     */
    open suspend fun clearCachedDispatch() {
        db.dispatchPhaseDao().deleteAll()
    }

    suspend fun emitRidePhase(message: AutocompleteEvent?) {
        ridePhaseSink.emit(message)
    }

    suspend fun emitCodStatus(message: CodStatus?) {
        codStatusSink.emit(message)
    }

    /////////////////////////////////////////////////////////////////////////
    // RxJava
    /////////////////////////////////////////////////////////////////////////

    fun postRemoteMessage(message: MyRemoteMessage?) = messageSubject.onNext(Optional(message))

    /**
     * Returns the subject itself, typed as Observable. A new subscriber first gets the last posted
     * message, then later ones.
     */
    fun observeRemoteMessage(): Observable<Optional<MyRemoteMessage?>> = messageSubject

    fun postSendBirdMessage(message: SendBirdDataModel) = sendBirdSubject.onNext(message)

    fun observeSendBirdMessage(): Observable<SendBirdDataModel> = sendBirdSubject

    /**
     * Watches one ride under v2/rides/<rideId>. The subtype of fbRide picks the child node to
     * listen on and how each snapshot is decoded.
     */
    open fun observeFirebaseRide(fbRide: FireBaseRide): Observable<FireBaseRide> {
        val dbRef = FirebaseDatabase.getInstance().reference
        // Without a ride id, the empty Observable completes at once and no Firebase listener is
        // attached.
        val rideRef = fbRide.rideId?.let { dbRef.child("v2/rides").child(it) }
            ?: return Observable.empty()
        var listener: ValueEventListener? = null

        // The create block runs once per subscription, so each subscriber attaches its own
        // listener.
        return Observable.create<FireBaseRide> { emitter ->
            val newListener = attachRideListener(fbRide, rideRef, emitter)
            // Keeps the last attached listener for the doOnComplete step below.
            listener = newListener
            // listenRef is recomputed so removal targets the same location the listener was added
            // to; Firebase removes a listener only from that reference.
            emitter.setCancellable { detachRideListener(newListener, listenRef(fbRide, rideRef)) }
        }
            .doOnNext { Logger.i("FirebaseRentalStatus: $it") }
            .doOnComplete { listener?.let { detachRideListener(it, listenRef(fbRide, rideRef)) } }
    }

    /**
     * Firebase calls onDataChange once with the current value, then again on each change, until
     * the listener is removed.
     */
    private fun attachRideListener(fbRide: FireBaseRide, rideRef: DatabaseReference, emitter: ObservableEmitter<FireBaseRide>): ValueEventListener {
        val newListener = FirebaseRideListener(fbRide, emitter)
        val ref = listenRef(fbRide, rideRef)
        ref.addValueEventListener(newListener)
        return newListener
    }

    /**
     * The when has no else branch, so adding a FireBaseRide subtype does not compile until it is
     * mapped here and in FirebaseRideListener. Ride, DeliveryRide and MeterRideState listen on the
     * ride node itself; the others listen on a named child.
     */
    private fun listenRef(fbRide: FireBaseRide, rideRef: DatabaseReference): DatabaseReference {
        return when (fbRide) {
            is FireBaseRide.NR -> rideRef.child("nr")
            is FireBaseRide.FirebaseOrderStatus -> rideRef.child("o")
            is FireBaseRide.FirebaseRideStatus -> rideRef.child("s")
            is FireBaseRide.DriverPosition -> rideRef.child("dp")
            is FireBaseRide.Ride -> rideRef
            is FireBaseRide.DeliveryRide -> rideRef
            is FireBaseRide.WayPointCount -> rideRef.child("wayPointCount")
            is FireBaseRide.FirebaseCodStatus -> rideRef.child("codStatus")
            is FireBaseRide.MeterRideState -> rideRef
        }
    }

    /**
     * Called on disposal and on completion.
     */
    private fun detachRideListener(listener: ValueEventListener, rideRef: DatabaseReference) {
        rideRef.removeEventListener(listener)
    }

    /**
     * Turns each snapshot into a new FireBaseRide of the same subtype as the requested one,
     * carrying its rideId, and pushes it into the subscription's emitter.
     */
    class FirebaseRideListener(
        private val ride: FireBaseRide,
        private val emitter: ObservableEmitter<FireBaseRide>
    ) : ValueEventListener {

        override fun onDataChange(snapshot: DataSnapshot) {
            // The value type read follows the subtype: Int for several subtypes, String for
            // DriverPosition, and a model class for Ride, DeliveryRide and MeterRideState.
            // getValue returns null when the location holds no data.
            val data = when (ride) {
                is FireBaseRide.NR -> snapshot.getValue(Int::class.java)
                is FireBaseRide.DriverPosition -> snapshot.getValue(String::class.java)
                is FireBaseRide.Ride -> snapshot.getValue(FirebaseRideModel::class.java)
                is FireBaseRide.WayPointCount -> snapshot.getValue(Int::class.java)
                is FireBaseRide.FirebaseOrderStatus -> snapshot.getValue(Int::class.java)
                is FireBaseRide.FirebaseRideStatus -> snapshot.getValue(Int::class.java)
                is FireBaseRide.DeliveryRide -> snapshot.getValue(FirebaseDeliveryPureRideModel::class.java)
                is FireBaseRide.FirebaseCodStatus -> snapshot.getValue(Int::class.java)
                is FireBaseRide.MeterRideState -> snapshot.getValue(FirebaseRideModel::class.java)
            }

            // A null value emits nothing, except for DriverPosition, which still emits
            // DriverPosition(null, rideId) so subscribers get an update.
            if (data != null) {
                // Each cast matches the type read for the same subtype in the when above.
                val param = when (ride) {
                    is FireBaseRide.NR -> FireBaseRide.NR(data as Int, ride.rideId)
                    is FireBaseRide.DriverPosition -> FireBaseRide.DriverPosition(data as String?, ride.rideId)
                    is FireBaseRide.WayPointCount -> FireBaseRide.WayPointCount(data as Int, ride.rideId)
                    is FireBaseRide.FirebaseOrderStatus -> FireBaseRide.FirebaseOrderStatus(data as Int, ride.rideId)
                    is FireBaseRide.FirebaseRideStatus -> FireBaseRide.FirebaseRideStatus(data as Int, ride.rideId)
                    is FireBaseRide.Ride -> FireBaseRide.Ride(data as FirebaseRideModel, ride.rideId)
                    is FireBaseRide.DeliveryRide -> FireBaseRide.DeliveryRide(data as FirebaseDeliveryPureRideModel, ride.rideId)
                    is FireBaseRide.FirebaseCodStatus -> FireBaseRide.FirebaseCodStatus(data as Int, ride.rideId)
                    is FireBaseRide.MeterRideState -> {
                        // The full ride model is read, but only its d and enp fields are carried
                        // into MeterRideState.
                        val rideModel = data as FirebaseRideModel
                        FireBaseRide.MeterRideState(
                            rideModel.d,
                            rideModel.enp,
                            ride.rideId
                        )
                    }
                }
                emitter.onNext(param)
            } else if (ride is FireBaseRide.DriverPosition) {
                val driverPosition = FireBaseRide.DriverPosition(null, ride.rideId)
                emitter.onNext(driverPosition)
            }
        }

        /**
         * A cancelled listen is logged and ends the stream normally rather than with an error.
         * doOnComplete in observeFirebaseRide then removes the listener.
         */
        override fun onCancelled(error: DatabaseError) {
            Logger.d(error.message)
            emitter.onComplete()
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // GeoHashing
    /////////////////////////////////////////////////////////////////////////

    private suspend fun fetchRegion(lat: TadaLatLng): RegionModel? {
        // Logged in means an access token is saved; that case uses api, and otherwise basicApi is
        // used.
        return if (isLoggedIn()) {
            api.getRegion(lat.latitude, lat.longitude)
        } else {
            basicApi.getRegion(lat.latitude, lat.longitude)
        }
    }

    private fun isLoggedIn(): Boolean = preference.accessToken != null

    /**
     * The location becomes a 5-character geohash. A later call passes its own geohash to the
     * current lookup's findRegion, and a non-null result is returned without a request. A miss
     * fetches under the mutex and replaces the lookup with one built from this geohash and the
     * fetched region.
     */
    override suspend fun getLocationAddress(location: TadaLatLng): RegionModel? {
        try {
            // A longer geohash would mean a smaller cell and more misses for nearby points.
            val placeType = GeoHash(location.latitude, location.longitude, 5).toString()

            // Return cached value if possible
            regionCache?.findRegion(placeType)?.let { regionModel ->
                preference.setRegion(regionModel)
                // A cache hit still writes the region to preferences, so getCachedRegion follows
                // the latest location.
                return regionModel
            }

            // Concurrent misses wait here, so only one fetchRegion runs at a time.
            return regionMutex.withLock {
                // The cache may have been filled while waiting for the lock
                regionCache?.findRegion(placeType)?.let { return@withLock it }

                // Otherwise, get new region
                val regionModel = fetchRegion(location)
                // A null region is also saved to preferences and passed into the new lookup.
                preference.setRegion(regionModel)
                regionCache = GeoRegionLookup(placeType, regionModel)
                regionModel
            }
        } catch (e: Exception) {
            // Any failure clears the saved region before rethrowing, so getCachedRegion() returns
            // null and checkFreeCancelCount falls back to the Singapore code. This also runs on
            // coroutine cancellation, since CancellationException is an Exception.
            preference.setRegion(null)
            throw e
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Under the names the ride screens call (chat, order, pay, map)
    /////////////////////////////////////////////////////////////////////////

    fun observeRide(fbRide: FireBaseRide) = observeFirebaseRide(fbRide)

    /**
     * observeRide and observeOrderType both go to observeFirebaseRide; only the subtype of fbRide
     * decides what is watched.
     */
    fun observeOrderType(fbRide: FireBaseRide) = observeFirebaseRide(fbRide)

    /**
     * Returns the same replaying remote-message subject as observeRemoteMessage.
     */
    fun observePushMessages() = observeRemoteMessage()

    /**
     * sendBirdMessages, observeSendBirdMessages and observeSendBirdData all return the one
     * SendBird subject.
     */
    fun sendBirdMessages() = observeSendBirdMessage()

    fun observeSendBirdMessages() = observeSendBirdMessage()

    fun sendRideContact(rideId: String, param: PhoneNumberParam) = rideCallHistory(rideId, param)

    /**
     * Returns the Rx ride request from fetchRideById, not the suspend getRideAsSuspend.
     */
    fun getRide(rideId: String) = fetchRideById(rideId)

    /**
     * getCodStatusUpdates, codStatusUpdates and codStatus all expose the one codStatusFlow, so
     * every collector shares its values.
     */
    fun getCodStatusUpdates(): SharedFlow<CodStatus?> = codStatusFlow

    fun codStatusUpdates(): SharedFlow<CodStatus?> = codStatusFlow

    val codStatus: SharedFlow<CodStatus?>
        get() = codStatusFlow

    fun observeSendBirdData() = observeSendBirdMessage()

    /**
     * Forwards to sendRideReceipt2.
     */
    fun sendRideReceipt(rideId: String, param: EmailParam) = sendRideReceipt2(rideId, param)

    // Under the names the push handler writes them
    fun onRemoteMessageReceived(message: MyRemoteMessage?) = postRemoteMessage(message)

    /**
     * Posts to the replaying SendBird subject.
     */
    fun onSendBirdMessage(message: SendBirdDataModel) = postSendBirdMessage(message)

    /**
     * Emits into the ride-phase flow.
     */
    suspend fun emitEvent(message: AutocompleteEvent?) = emitRidePhase(message)

    suspend fun updateCodStatus(message: CodStatus?) = emitCodStatus(message)

    suspend fun updateRideStatus(rideId: String?, status: RideStatus?) = emitRideStatus(rideId, status)

    /**
     * Reads the field, not the preference, so it is null on a new instance until an id is set.
     */
    fun getCurrentRideId(): String? = ongoingRideId

    /**
     * Writes both the preference and the field through setOngoingRideId.
     */
    fun setCurrentRideId(rideId: String?) = setOngoingRideId(rideId)
}
