/*
 * Implements TopUpApi for the wallet. Balance, history, top-up status and promotion calls are
 * suspend functions over TadaApi. PIN, transfer, balance-detail and wallet-secret calls are each
 * wrapped in a new NetworkBoundResource and returned as RxJava Observables. observeBalance streams
 * a balance node from the Firebase Realtime Database. The instance holds state its callers share:
 * a BalanceMeModel cache that requestTopUp fills, and PIN and transfer-PIN values that setters
 * store and getters return.
 */
package app.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.logging.Logger
import app.paging.BalancePagingSource
import app.preferences.PreferenceStorage
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.cyvenor.tada.rider.data.legacy.app.BalanceMeModel
import io.cyvenor.tada.rider.data.legacy.app.FirebaseBalanceModel
import io.cyvenor.tada.rider.data.legacy.app.TransactionUserModel
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinRegisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinVerificationParam
import io.cyvenor.tada.rider.data.legacy.app.param.WalletTransferParam
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.network.core.NetworkBoundResource
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem as BalanceModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse as CheckTopUpMaintenanceResponse

class WalletRepository(
    private val api: TadaApi,
    private val preference: PreferenceStorage
) : TopUpApi {

    /**
     * Written only by a network fetch in requestTopUp and returned until a forced fetch replaces
     * it. Nothing in this class clears it.
     */
    private var cachedBalanceMe: BalanceMeModel? = null

    /**
     * Held in memory for this instance's lifetime only, set through setPinCode and setTransferPin
     * and read back by the matching getters.
     */
    private var pinCode: String? = null
    private var transferPin: String? = null
    private var balanceAmount: Double? = null
    private var currency: String? = null

    fun setPinCode(value: String?) {
        pinCode = value
    }

    fun setTransferPin(value: String?) {
        transferPin = value
    }

    /**
     * The response is cast to Any, so subscribers must cast it back to its real type.
     */
    fun registerPin(param: RequestPinRegisterParam) = object : NetworkBoundResource<Any>() {
        override fun createCall(): Observable<Any> {
            return api.updatePinNumber(param).cast(Any::class.java)
        }
    }.asObservable()

    /**
     * With forceUpdate false and a cached value, the cache is returned with no network call. With
     * forceUpdate true, or no cache yet, the call fetches and replaces the cache. A failing fetch
     * throws before the assignment, so any old cache is kept.
     */
    override suspend fun requestTopUp(
        forceUpdate: Boolean,
        userId: String,
        deviceId: String
    ): BalanceMeModel {
        // A local copy lets the null check smart-cast, which the mutable property alone would not
        // allow.
        val cached = cachedBalanceMe
        if (!forceUpdate && cached != null) {
            return cached
        }

        val balanceMe = api.fetchBalanceMe(userId, deviceId)
        cachedBalanceMe = balanceMe
        return balanceMe
    }

    /**
     * pageSize and initialLoadSize both take param.page. Each factory call creates a fresh
     * BalancePagingSource that is handed this repository.
     */
    override fun observeTopUpState(param: BalancePagingSource.RequestParam): Flow<PagingData<BalanceModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = param.page,
                enablePlaceholders = true,
                initialLoadSize = param.page
            ),
            pagingSourceFactory = {
                BalancePagingSource(this, param)
            }
        ).flow as Flow<PagingData<BalanceModel>>
    }

    /**
     * Forwards every filter and paging value to the balance-history endpoint, with the nullable
     * ones passed through as null.
     */
    override suspend fun submitTopUpOrder(
        userId: String,
        type: String,
        isInflow: Int?,
        from: String?,
        to: String?,
        page: Int?,
        size: Int?
    ) = api.fetchBalanceHistories(userId, type, isInflow, from, to, page, size)

    override suspend fun checkTopUpStatus(userId: String): CheckTopUpMaintenanceResponse {
        // If no region is stored, or Region.fromCode yields null for its country, the Cambodia
        // code is sent. The user type is always the RIDER string.
        val countryCode = Region.fromCode(getCurrentRegion()?.country)?.code ?: Region.CAMBODIA.code
        return api.checkTopUpMaintenance(countryCode, TransactionUserModel.RIDER.str, userId)
    }

    override suspend fun fetchTopUpPromotions() = api.fetchTopUpPromotions()

    /**
     * Same wrapping as registerPin: a new resource per call, with the result cast to Any.
     */
    fun verifyPin(param: RequestPinVerificationParam) = object : NetworkBoundResource<Any>() {
        override fun createCall(): Observable<Any> {
            return api.checkPinVerification(param).cast(Any::class.java)
        }
    }.asObservable()

    fun fetchBalanceDetail2(id: String) = object : NetworkBoundResource<Any>() {
        override fun createCall(): Observable<Any> {
            return api.fetchBalanceDetail(id).cast(Any::class.java)
        }
    }.asObservable()

    /**
     * The reference is built once per call, but each subscription registers its own listener on
     * it.
     */
    fun observeBalance(balanceId: String): Observable<FirebaseBalanceModel> {
        // Holds the listener from the most recent subscription, for removal in doOnComplete.
        var balanceListener: ValueEventListener? = null
        val reference = FirebaseDatabase.getInstance().reference
            .child("v2/balance")
            .child(balanceId)

        return Observable.create<FirebaseBalanceModel> { emitter ->
            val listener = object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    Logger.error(databaseError.message)
                    // A cancelled read is only logged and then completes the stream, so
                    // subscribers see a normal end rather than an error.
                    emitter.onComplete()
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val value = dataSnapshot.getValue(FirebaseBalanceModel::class.java)
                    // A missing node gives null, which is skipped, because RxJava rejects null
                    // items.
                    if (value != null) {
                        emitter.onNext(value)
                    }
                }
            }
            reference.addValueEventListener(listener)
            // Removes this subscription's listener when it is disposed or terminates.
            emitter.setCancellable { reference.removeEventListener(listener) }
            balanceListener = listener
        }
            .doOnNext {
                Logger.info("FirebaseBalance: $it")
            }
            .doOnComplete {
                balanceListener?.let { reference.removeEventListener(it) }
            }
    }

    /**
     * Read from preferences on every call, with nothing cached here. checkTopUpStatus relies on
     * this to pick the country.
     */
    fun getCurrentRegion(): RegionModel? {
        return preference.getRegion()
    }

    fun getBalanceAmount(): Double? {
        return balanceAmount
    }

    fun getCurrency(): String? {
        return currency
    }

    fun getPinCode(): String? {
        return pinCode
    }

    /**
     * Same NetworkBoundResource pattern, with a new request per call and the result cast to Any.
     */
    fun fetchWalletSecret() = object : NetworkBoundResource<Any>() {
        override fun createCall(): Observable<Any> {
            return api.getWalletSecret().cast(Any::class.java)
        }
    }.asObservable()

    fun checkPinRegister() = object : NetworkBoundResource<Any>() {
        override fun createCall(): Observable<Any> {
            return api.checkPinRegister().cast(Any::class.java)
        }
    }.asObservable()

    fun getTransferPin(): String? {
        return transferPin
    }

    /**
     * Sends the registration request to requestPinRegister, while registerPin above sends the same
     * param type to updatePinNumber.
     */
    fun requestPinRegister2(param: RequestPinRegisterParam) = object : NetworkBoundResource<Any>() {
        override fun createCall(): Observable<Any> {
            return api.requestPinRegister(param).cast(Any::class.java)
        }
    }.asObservable()

    fun requestTransfer2(param: WalletTransferParam) = object : NetworkBoundResource<Any>() {
        override fun createCall(): Observable<Any> {
            return api.requestTransfer(param).cast(Any::class.java)
        }
    }.asObservable()

}
