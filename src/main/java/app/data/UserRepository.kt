/*
 * Acts as the account layer between screens and the backend, wrapping TadaApi and TadaBasicApi
 * calls either as Rx NetworkBoundResource observables or as suspend functions that implement
 * AccountApi. Fetched profiles pass through storeUser, which pushes identity attributes to
 * analytics, crash logging and the push SDK, saves the user to PreferenceStorage and caches it in
 * currentUser under a companion-wide lock. updateNotificationSetting, observeLoginState and
 * getCorporate answer from that cache, and the first two go to the network only when it is empty
 * or a refresh is forced. When getUserSettings gets an HTTP error that maps to an
 * unavailable-account type, it broadcasts that type on a shared flow before rethrowing the error.
 * Tokens set through setAccessToken and setRefreshToken live only in memory, apart from the access
 * token kept in preferences.
 */
package app.data

import app.analytics.AnalyticsTracker
import app.error.errorBodyResponse
import app.fare.display.copyToArrayList
import app.fare.display.getCountryCodeFromPhone
import app.fare.display.toErrorResponse
import app.preferences.PreferenceStorage
import app.room.dao.PastHistoryDao
import app.room.dao.RideDispatchPhaseDao
import app.util.CrashLog
import logging.Logger
import app.util.android.isNotBlankString
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.useinsider.insider.Insider
import io.cyvenor.tada.rider.data.legacy.app.AgreedBooleanParam
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingSMSParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestOtpParam
import io.cyvenor.tada.rider.data.legacy.app.param.SendPushCompleteFirstTripParam
import io.cyvenor.tada.rider.data.legacy.app.param.UserUpdateParam
import io.cyvenor.tada.rider.data.legacy.app.param.ValidateOtpParam
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckSignUpResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MvlActionLogsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.SendMailResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetCorpInvitationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.PreferenceReferralRegistrantTime
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralCodeInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralRegistrants
import io.cyvenor.tada.rider.data.legacy.easiway.AgreeIncentiveParam
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateType
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.AllowLocationSharingParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.RegisterMobileParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.UserInfoResponse
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.network.core.NetworkBoundResource
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import referral.ReferralRegistrantsPagingSource
import retrofit2.HttpException
import java.util.Date

/**
 * Each method picks one of four clients. checkIdentifier, login and requestOtp use basicApi, while
 * getReferralCodeInfo and getUserSettings use api. The other calls use the globalErrorHandling
 * variants, so moving a call between clients changes which one sees its errors.
 */
class UserRepository(
    private val globalErrorHandlingApi: TadaApi,
    private val api: TadaApi,
    private val globalErrorHandlingBasicApi: TadaBasicApi,
    private val basicApi: TadaBasicApi,
    private val preference: PreferenceStorage,
    private val tadaEventLogger: AnalyticsTracker,
    private val db: TadaDatabase
): AccountApi {
    /**
     * Both DAOs come from the same database and are used only by getWithdrawalStatus, to clear
     * their tables.
     */
    private val userDao: PastHistoryDao = db.pastHistoryDao()
    private val sessionDao: RideDispatchPhaseDao = db.rideDispatchPhaseDao()

    /**
     * Holds the last user set by storeUser or agreeToPrivacyPolicy, and getWithdrawalStatus sets
     * it back to null. Every read and write here goes through the lock.
     */
    private var currentUser: UserModel? = null
    /**
     * Written by setAccessToken and returned by getDeviceId. It has no link to
     * preference.accessToken, which isLoggedIn and getAppVersion read.
     */
    private var token: String? = null

    /**
     * Written by setRefreshToken and returned by getSessionToken; nothing here persists it.
     */
    private var refreshToken: String? = null

    /**
     * Created with no replay and no extra buffer. An emit made while no one is collecting is
     * dropped, and an emit made with collectors suspends until each of them has received the
     * value.
     */
    private val unavailableAccountFlow = MutableSharedFlow<UnAvailableAccountModel>()
    private val sharedState = unavailableAccountFlow.asSharedFlow()

    /**
     * currentUser is assigned last, so getCachedUser sees the new user only after analytics,
     * preferences, crash logging and the push opt-in have been updated.
     */
    private fun storeUser(user: UserModel) {
        tadaEventLogger.identifyUser(user.uuid, user.phone, user.email)
        tadaEventLogger.setUserAttribute("uuid", user.uuid.toString())
        // signed_at is the creation time in epoch milliseconds as a string; for example,
        // "1970-01-01T00:00:01Z" gives "1000". A createdAt that DateTime.parse rejects is logged
        // and skipped, and the remaining attributes are still set.
        user.createdAt?.let {
            try {
                val timestamp = DateTime.parse(it).millis
                tadaEventLogger.setUserAttribute("signed_at", timestamp.toString())
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
        // The "student" attribute is "true" only when the corporate type is SCHOOL. A user with no
        // corporate sets neither attribute.
        user.corporate?.let { corp ->
            tadaEventLogger.setUserAttribute("corporate_id", corp.id.toString())
            tadaEventLogger.setUserAttribute("student", (corp.corpType == CorporateType.SCHOOL).toString())
        }
        // Sends "true" when inputReferralCode passes isNotBlankString, otherwise "false".
        tadaEventLogger.setUserAttribute("signed_up_via_referral", user.inputReferralCode.isNotBlankString().toString())
        tadaEventLogger.setEmailOptIn(user.emailAgreed)

        preference.saveUser(user)

        CrashLog.setUserInfo(user.uuid, user.email, user.name)

        // Stores the first identifier whose type equals GOOGLE's value, or null when there is
        // none, which replaces any earlier stored identifier.
        preference.googleIdentifier = user.identifiers.find { it.type == IdentifierType.GOOGLE.value }
        // The opt-in comes from the stored adPush preference, which agreeToTerms writes, not from
        // a field of the fetched user.
        Insider.Instance.getCurrentUser().setPushOptin(preference.adPush)

        synchronized(lock) {
            currentUser = user
        }
    }

    private fun handleFetchedUser(user: UserModel) {
        storeUser(user)
    }

    /**
     * doOnNext runs before downstream observers, so each fetched user is stored and cached before
     * subscribers see it. Errors pass through without touching the cache.
     */
    private fun fetchMe(): Observable<UserModel> {
        return globalErrorHandlingApi.fetchMe()
                .doOnNext { handleFetchedUser(it) }
    }

    /**
     * The lock is static, so separate repository instances serialize on the same monitor even
     * though each one keeps its own currentUser.
     */
    companion object {
        // Shared by all instances when guarding the cached user
        private val lock = Any()
    }

    fun getNotificationSound(): NotificationSound {
        return preference.notificationSound
    }

    /** The same sound, under the property name the ride detail screen reads. */
    @get:JvmName("notificationSoundOf")
    val notificationSound: NotificationSound
        get() = getNotificationSound()

    /**
     * Reads the flag that updateAllowLocationSharing writes after a successful request.
     */
    fun isNotificationEnabled(): Boolean {
        return preference.isCheckLiveLocation
    }

    /**
     * Collectors receive only the unavailable-account states that getUserSettings emits while they
     * are collecting.
     */
    fun getSharedState(): SharedFlow<UnAvailableAccountModel> {
        return sharedState
    }

    fun setAccessToken(token: String?) {
        this.token = token
    }

    fun setRefreshToken(token: String?) {
        refreshToken = token
    }

    /**
     * Returns a snapshot taken under the lock; another thread may replace the user right after it
     * is read.
     */
    private fun getCachedUser(): UserModel? {
        return synchronized(lock) {
            currentUser
        }
    }

    /**
     * Pager needs a new PagingSource after each invalidation, so the factory builds a fresh one
     * bound to this repository on every call.
     */
    private fun createPagingSource(param: ReferralRegistrantsPagingSource.RequestParam) = ReferralRegistrantsPagingSource(this, param)

    /**
     * Only createCall is overridden here, so the result comes straight from the basic client's
     * checkSignup, and this class caches nothing.
     */
    fun checkSignup2(param: CheckSignUpParam) = object : NetworkBoundResource<CheckSignUpResponse>() {
        override fun createCall(): Observable<CheckSignUpResponse> = globalErrorHandlingBasicApi.checkSignup(param)
    }.asObservable()

    /**
     * Returns the resource object itself, not asObservable() as the neighboring methods do.
     * loadFromPersistence wraps the cached user, possibly null, in Optional. shouldFetch is true
     * for any data, so the request runs even with a cache, and fetchMe refreshes the cache.
     */
    fun fetchMeResource() = object : NetworkBoundResource<UserModel>() {
        override fun createCall(): Observable<UserModel> = fetchMe()

        override fun loadFromPersistence(): Observable<Optional<UserModel>> = Observable.just(Optional(getCachedUser()) as Optional<UserModel>)

        override fun shouldFetch(data: UserModel?): Boolean {
            return true
        }
    }

    /**
     * All four arguments reach getMvlActionLogs unchanged and in order.
     */
    fun fetchActionLogs(unbinCetaFlow: String?, perPage: String?, time: String?, filters: String) = object : NetworkBoundResource<MvlActionLogsResponse>() {
        override fun createCall(): Observable<MvlActionLogsResponse> = globalErrorHandlingApi.getMvlActionLogs(unbinCetaFlow, perPage, time, filters)
    }.asObservable()

    /**
     * If the unlink call errors, flatMap never subscribes to fetchMe, so the cached user stays as
     * it was.
     */
    fun unlinkGoogle() = object : NetworkBoundResource<UserModel>() {
        // Unlinks the Google account, then reloads the user
        override fun createCall(): Observable<UserModel> = globalErrorHandlingApi.unlinkGoogle().flatMap { fetchMe() }
    }.asObservable()

    fun validateOtp(param: ValidateOtpParam) = object : NetworkBoundResource<Boolean>() {
        override fun createCall(): Observable<Boolean> = globalErrorHandlingBasicApi.validateOtp(param)
    }.asObservable()

    /**
     * The call's result is discarded; only a thrown error reaches the caller.
     */
    override suspend fun acceptCorpInvitation(code: String) {
        globalErrorHandlingApi.acceptCorpInvitation(code)
    }

    /**
     * Sends the refresh token in the imei field of OAuthParam and returns the TokenModel without
     * saving it, unlike login.
     */
    override suspend fun getCorpMembers(refreshToken: String): TokenModel {
        return globalErrorHandlingApi.getLongRefreshToken(
            OAuthParam(
                imei = refreshToken
            )
        )
    }

    override suspend fun changeIdentifier(param: ChangeIdentifierParam): SimpleResponse {
        return globalErrorHandlingApi.changeIdentifier(param)
    }

    override suspend fun checkCorpOnetimeCode(param: CheckCodeAvailableParam): SimpleResponse {
        return globalErrorHandlingApi.checkCorpOnetimeCode(param)
    }

    override suspend fun checkIdentifier(model: IdentifierModel): SimpleResponse {
        return basicApi.checkIdentifier(model)
    }

    override suspend fun checkWithdrawalAvailable(): SimpleResponse {
        return globalErrorHandlingApi.checkWithdrawalAvailable()
    }

    /**
     * Returns the in-memory value from setAccessToken, which is null until that method is called.
     */
    override fun getDeviceId(): String? {
        return token
    }

    /**
     * Returns the persisted access token, the same value isLoggedIn checks.
     */
    override fun getAppVersion(): String? {
        return preference.accessToken
    }

    override suspend fun exportDeliveryHistory(param: ExportHistoryRequestParam): SendMailResponse? {
        return globalErrorHandlingApi.exportDeliveryHistory(param)
    }

    override suspend fun exportRideHistory(param: ExportHistoryRequestParam): SendMailResponse? {
        return globalErrorHandlingApi.exportRideHistory(param)
    }

    /**
     * With forceRefresh false and a cached user, no request is made. Otherwise getUserSettings
     * fetches and stores the user, and any HttpException it raises propagates to the caller.
     */
    override suspend fun updateNotificationSetting(forceRefresh: Boolean): UserModel? {
        val cache = getCachedUser()
        return if (!forceRefresh && cache != null) {
            cache
        } else {
            getUserSettings()
        }
    }

    override suspend fun getUserProfile(code: String): CheckReferralCodeResponse? {
        return globalErrorHandlingBasicApi.checkReferralCodes(code)
    }

    override suspend fun getCorpInvitation(code: String): GetCorpInvitationResponse {
        return globalErrorHandlingApi.getCorpInvitation(code)
    }

    /**
     * Uses api rather than the globalErrorHandling client; page and size pass through unchanged.
     */
    override suspend fun getReferralCodeInfo(page: Int, size: Int, code: String): ReferralCodeInfoResponse? {
        return api.getReferralCodeInfo(page, size, code)
    }

    /**
     * The page size also sets initialLoadSize, so the first load asks for one page instead of
     * Paging's default of three; with pageSize 20, 20 items load first. No request is made until
     * the returned flow is collected.
     */
    override suspend fun submitVerification(param: ReferralRegistrantsPagingSource.RequestParam): Flow<PagingData<ReferralRegistrants>> {
        val pagingConfig =
            PagingConfig(pageSize = param.pageSize, enablePlaceholders = true, initialLoadSize = param.pageSize)
        return Pager(config = pagingConfig, pagingSourceFactory = { createPagingSource(param) }).flow
    }

    /**
     * Stores midnight at the start of the next day in the device's default time zone. A call at
     * 23:59 stores a time one minute later, and a call at 00:01 stores a time almost a day ahead.
     * getSecurityState reads this value back.
     */
    override suspend fun getUserInfo() {
        preference.optionalUpdatePopupIgnoreTime = DateTime.now().plusDays(1).withTimeAtStartOfDay().toDate()
    }

    /**
     * Sends the code to declineInvitation and discards the result.
     */
    override suspend fun getUserByPhone(code: String) {
        globalErrorHandlingApi.declineInvitation(code)
    }

    /**
     * Sends an incentive agreement of true and turns any Exception into ok = false instead of
     * throwing. It touches no tokens, no preferences and not the cached user.
     */
    override suspend fun logout(): SimpleResponse {
        return try {
            globalErrorHandlingApi.agreeMvlIncentive(AgreeIncentiveParam(true))
            SimpleResponse(ok = true)
        } catch (e: Exception) {
            SimpleResponse(ok = false)
        }
    }

    /**
     * Null when no user is cached or when the cached user has no corporate.
     */
    override fun getCorporate(): CorporateModel? {
        return getCachedUser()?.corporate
    }

    /**
     * The token model is saved only after the call returns, so a failed login saves nothing. The
     * in-memory token and refreshToken fields are left unchanged.
     */
    override suspend fun login(param: OAuthParam): TokenModel {
        val result: TokenModel = basicApi.login(param)
        preference.saveTokenModel(result)
        return result
    }

    override fun getSessionToken(): String? {
        return refreshToken
    }

    /**
     * Sends the refresh token in the imei field to deleteLongRefreshToken and discards the result.
     */
    override suspend fun checkUserExists(refreshToken: String) {
        globalErrorHandlingApi.deleteLongRefreshToken(
            OAuthParam(
                imei = refreshToken
            )
        )
    }

    /**
     * On success the user goes through storeUser. On HttpException, the body is read by
     * errorBodyResponse, with toErrorResponse used when that returns null. If the error code maps
     * to an UnAvailableAccountType, the model is emitted before the exception is rethrown, so
     * collectors hear of it first and the caller still fails. Other exceptions pass straight
     * through.
     */
    override suspend fun getUserSettings(): UserModel {
        return try {
            api.fetchMeAsSuspend().apply {
                storeUser(this)
            }
        } catch (error: HttpException) {
            val errorResponse = error.errorBodyResponse() ?: error.toErrorResponse()
            val errorType = UnAvailableAccountType.fromValue(errorResponse.error)
            errorType?.run { unavailableAccountFlow.emit(UnAvailableAccountModel(this)) }
            throw error
        }
    }

    /**
     * Falls back in order: the country code from phone2, then the saved region, then SINGAPORE. A
     * phone whose code Region.fromCode does not know falls through to the saved region.
     */
    override fun getUserRegion(): Region {
        val userRegion = preference.phone2.let { phone ->
            Region.fromCode(phone.getCountryCodeFromPhone())
                ?: preference.getRegion()?.region ?: Region.SINGAPORE
        }
        return userRegion
    }

    override suspend fun getSecurityState(): Date? {
        return preference.optionalUpdatePopupIgnoreTime
    }

    /**
     * Updates the matching entry's timestamp to now, or appends a new entry, in the list from
     * copyToArrayList, then writes the whole list back. updateContacts compares against these
     * timestamps.
     */
    override suspend fun verifyOtpCode(id: String) {
        val referRegistrantsTime =
            preference.referralRegistrantTime.copyToArrayList()
        val registrantTime = referRegistrantsTime.firstOrNull { it.id == id }
        if (registrantTime != null) {
            registrantTime.timestamp = DateTime.now().millis
        } else {
            referRegistrantsTime.add(PreferenceReferralRegistrantTime(id, DateTime.now().millis))
        }

        preference.referralRegistrantTime = referRegistrantsTime.toList()
    }

    /**
     * These expression-bodied overrides return whatever type their client method returns, with no
     * caching or preference changes.
     */
    override suspend fun requestCardBinding(param: CardBindingParam) =
        globalErrorHandlingApi.requestCardBinding(param)

    override suspend fun requestCardBindingSMS(param: CardBindingSMSParam) =
        globalErrorHandlingApi.requestCardBindingSMS(param)

    override suspend fun requestOtp(param: RequestOtpParam) =
        basicApi.requestOtp(param)

    override suspend fun requestVersion(appType: String, appVersion: String, platform: String, osVersion: String) =
        globalErrorHandlingBasicApi.requestVersion(appType, appVersion, platform, osVersion)

    override suspend fun requestWithdrawal(id: String, param: WithdrawalRequestParam) =
        globalErrorHandlingApi.requestWithdrawal(id, param)

    override suspend fun deregisterAccount(param: DeregisterParam) =
        globalErrorHandlingApi.deregisterDeviceRequest(param)

    override suspend fun sendPushCompleteFirstTrip(param: SendPushCompleteFirstTripParam) =
        globalErrorHandlingApi.sendPushCompleteFirstTrip(param)

    override suspend fun signUp(param: UserSignUpParam) =
        globalErrorHandlingBasicApi.signUp(param)

    /**
     * The cache is read when this method is called, not when the flow is collected. A flow built
     * with no cache calls getUserSettings again on each collection, even if a user has been cached
     * since.
     */
    override fun observeLoginState(forceRefresh: Boolean): Flow<UserModel?> {
        val cache = getCachedUser()
        return flow {
            if (!forceRefresh && cache != null) {
                emit(cache)
            } else {
                emit(getUserSettings())
            }
        }
    }

    /**
     * Only checks that the persisted access token is non-null and non-blank; no server call is
     * made.
     */
    override fun isLoggedIn(): Boolean {
        return preference.accessToken.let {
            !it.isNullOrBlank()
        }
    }

    /**
     * The preference changes only after the request returns, so if the request throws, the stored
     * flag keeps its old value.
     */
    override suspend fun updateAllowLocationSharing(param: AllowLocationSharingParam): SimpleResponse {
        val response = globalErrorHandlingApi.updateAllowLocationSharing(param)
        preference.isCheckLiveLocation = param.allowLocationSharing
        return response
    }

    /**
     * Saves the returned info to preferences but leaves currentUser unchanged.
     */
    override suspend fun updateUser(param: UserUpdateParam): UserInfoResponse {
        val result = globalErrorHandlingApi.updateUser(param)
        preference.saveUserInfo(result)
        return result
    }

    /**
     * Each remaining contact is changed in place. Its notify button is enabled when no timestamp
     * is stored for its id, or when the stored one is more than 86,400,000 ms (24 hours) old. A
     * timestamp 25 hours back gives true, while 23 hours or exactly 24 hours gives false.
     */
    override suspend fun updateContacts(contacts: List<ReferralRegistrants>): List<ReferralRegistrants> {
        val referContactsTime =
            preference.referralRegistrantTime
        val currentTime = Date().time
        // Only registrants without a reward are returned
        val pendingContacts = contacts.filterNot { it.rewardGiven }
        pendingContacts
            .forEach { constact ->
                constact.enableNotifyButton = referContactsTime.firstOrNull { time -> time.id == constact.id }
                    ?.run {
                        currentTime - timestamp > 24 * 3600 * 1000
                    }
                    ?: true
            }
        return pendingContacts
    }

    /**
     * Clears the cached user first and then both tables. Preferences and the in-memory tokens are
     * left as they are.
     */
    override suspend fun getWithdrawalStatus() {
        synchronized(lock) {
            currentUser = null
        }
        userDao.deleteAll()
        sessionDao.deleteAll()
    }

    /**
     * Saves pushAgreed to adPush, which the next storeUser passes to the push SDK. The cached user
     * is not replaced.
     */
    override suspend fun agreeToTerms(param: AgreedBooleanParam): UserModel {
        return globalErrorHandlingApi.setPushAgreed(param).also {
            preference.adPush = it.pushAgreed
        }
    }

    /**
     * Returns true only when both the stored encrypted refresh token and the IV are non-blank and,
     * if checkUuid is true, uuid2 equals linkBiometricToUuid.
     */
    override fun checkEnabledBiometricSetting(checkUuid: Boolean): Boolean {
        val cryptoToken = preference.cryptoLongRefreshToken

        if (!cryptoToken.isNullOrBlank()) {
            val iv = preference.initializationVector
            if (!iv.isNullOrBlank()
                && (!checkUuid || preference.uuid2 == preference.linkBiometricToUuid)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Saves emailAgreed to preferences and replaces the cached user directly, without storeUser,
     * so analytics, crash logging and the saved user are not refreshed here.
     */
    override suspend fun agreeToPrivacyPolicy(param: AgreedBooleanParam): UserModel {
        return globalErrorHandlingApi.setEmailAgreed(param).also{
            preference.emailNotiEnable = it.emailAgreed
            synchronized(lock) {
                currentUser = it
            }
        }
    }

    // The device registration that RegisterDeviceUseCase makes, on the mobiles endpoint.
    suspend fun registerDevice(
        token: String?,
        locale: String?,
        os: String?,
        osSubType: String?,
        osVersion: String?,
        appType: String?,
        appVersion: String?,
        imei: String?,
        rooted: Boolean?,
        advertisingId: String?
    ) = globalErrorHandlingApi.registerMobile(
        RegisterMobileParam(token, locale, os, osSubType, osVersion, appType, appVersion, imei, rooted, advertisingId)
    )
}
