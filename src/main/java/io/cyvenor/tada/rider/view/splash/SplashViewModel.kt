/*
 * Drives the splash screen. On creation it looks up a language update URL. Then `login` runs the
 * splash route use case and maps its domain event to a screen event, sending it at once or holding
 * it while an update popup shows. `initLaunchNavigation` later sends the held event, or picks Map,
 * BiometricLogin or Login from the stored login state. Deep-link and push helpers read the saved
 * deep-link intent and emit on shared flows. LiveData carries the login and biometric results.
 */
package io.cyvenor.tada.rider.view.splash

import app.account2.CheckAppUpdateUseCase
import app.account2.ClearUserDataUseCase
import app.account2.OAuthLoginUseCase
import app.account2.ShouldFetchUseCase
import app.account2.SplashEvent2
import app.account2.SplashRouteUseCase
import app.account2.UpdatePopupType
import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.UserRepository
import app.deeplink2.DeepLinkAction
import event.DeepLinkEvent
import app.user2.IntentHandler
import app.user2.UserListQuery
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.GrantType
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo
import io.cyvenor.tada.rider.view.main.MaintenanceUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import language.LanguageUseCase
import app.livedata.ActionEvent
import app.mapper2.MaintenanceMapper
import org.json.JSONObject
import app.preferences.PreferenceStorage
import resource.Resource
import app.error.BookingOutcome

/**
 * A caller may pass its own version check; otherwise one is built on `Dispatchers.IO` from the
 * same user repository and preference storage.
 */
class SplashViewModel(
    private val userRepository: UserRepository,
    private val getUserUseCase: ShouldFetchUseCase,
    private val setOptionalUpdatePopupIgnoreTimeUseCase: ClearUserDataUseCase,
    private val preference: PreferenceStorage,
    private val logger: AnalyticsTracker,
    private val loginUseCase: OAuthLoginUseCase,
    private val initSplashDataUseCase: SplashRouteUseCase,
    private val checkLanguageUpdateUseCase: LanguageUseCase,
    private val maintenanceDomainToPresentationMapper: MaintenanceMapper,
    private val getDeepLinkSealedIntentUseCase: UserListQuery,
    private val setDeepLinkSealedIntentUseCase: IntentHandler,
    // The version check the map screen asks for again; the user repository is the account gateway.
    private val fetchAppVersionUseCase: CheckAppUpdateUseCase =
        CheckAppUpdateUseCase(Dispatchers.IO, userRepository, preference)
) : BaseViewModel() {

    //LiveData 관련
    private val _launchEvent = MutableLiveData<ActionEvent<SplashEvent>>()
    /**
     * Carries the next destination; written by `login`, `initLaunchNavigation` and
     * `decideStartDestination`.
     */
    val launchEventsLiveData: LiveData<ActionEvent<SplashEvent>> = _launchEvent

    private val _maintenanceUiModel = MutableStateFlow<MaintenanceUiModel?>(null)
    val maintenanceUiModelFlow: StateFlow<MaintenanceUiModel?> = _maintenanceUiModel.asStateFlow()

    private val _loginUserInfo = MutableLiveData<Resource<*>>()
    val loginUserInfoLiveData: LiveData<Resource<*>> = _loginUserInfo

    private val _biometricLogin = MutableLiveData<Resource<*>>()
    val biometricLoginLiveData: LiveData<Resource<*>> = _biometricLogin

    /**
     * Public and writable; whatever it holds when `login` runs goes into the splash route params.
     */
    var launchEvent: SplashEvent? = null
    /**
     * Holds the destination while an update popup shows. Nothing here clears it, so every later
     * `initLaunchNavigation` sends the same event again instead of recomputing.
     */
    private var pendingLaunchEvent: ActionEvent<SplashEvent>? = null

    //Flow 관련
    private val _launchEvents = MutableStateFlow<UpdatePopupType>(UpdatePopupType.None)
    val launchEventsFlow: StateFlow<UpdatePopupType> = _launchEvents.asStateFlow()

    private val _languageUpdateUrlFlow = MutableStateFlow<String?>(null)
    val languageUpdateUrlFlow: StateFlow<String?> = _languageUpdateUrlFlow.asStateFlow()

    /**
     * These shared flows have no replay or buffer, so a value emitted while nothing collects is
     * lost.
     */
    private val _deepLinkEvent = MutableSharedFlow<DeepLinkEvent>()
    val deepLinkEventFlow: Flow<DeepLinkEvent> = _deepLinkEvent.asSharedFlow()

    private val _pushMessage = MutableSharedFlow<JSONObject?>()
    val deepLinkRideEventsFlow: Flow<JSONObject?> = _pushMessage.asSharedFlow()

    private val _deepLinkRideInfo = MutableSharedFlow<DeepLinkRideInfo>()
    val deepLinkRideInfoFlow: Flow<DeepLinkRideInfo> = _deepLinkRideInfo.asSharedFlow()

    fun getRestartState() = preference.restartToChangeLanguage

    init {
        checkLanguageUpdate()
    }

    private fun checkLanguageUpdate() {
        viewModelScope.launch {
            val result = checkLanguageUpdateUseCase.execute(Unit)
            // A non-success result, or a success without data, leaves the URL null.
            val languageUpdate = (result as? BookingOutcome.Success)?.data
            _languageUpdateUrlFlow.value = languageUpdate?.value
        }
    }

    // 보류된 이벤트가 없으면 시작 화면을 다시 결정
    fun initLaunchNavigation() {
        // For example, if `login` got an Optional popup and held Map, this sends that held Map
        // event rather than checking the login state again.
        val event = pendingLaunchEvent
        if (event == null) {
            decideStartDestination()
            return
        }
        _launchEvent.value = event
    }

    /**
     * Asks the backend for the current versions again; a required or optional update sets the
     * popup type as the splash route does. A failed request leaves the popup type as it is.
     */
    fun checkAppVersion() {
        viewModelScope.launch {
            val result = fetchAppVersionUseCase.executeSafely(Unit)
            // Error and Loading results are ignored, so the popup type already set stays.
            if (result is Resource.Success) {
                _launchEvents.value = result.data.updatePopupType
            }
        }
    }

    fun resetUpdatePopupType() {
        _launchEvents.value = UpdatePopupType.None
    }

    fun login(imei: String, locale: String) {
        launchWithCatching {
            when (val result = initSplashDataUseCase.executeSafely(
                SplashRouteUseCase.Params(imei, locale, launchEvent)
            )) {
                // Loading sends nothing; only the other two branches move the screen on.
                Resource.Loading -> Unit
                is Resource.Error -> {
                    // 에러 발생 시 바이오메트릭 로그인 가능한지 체크 후 이벤트 전송
                    decideStartDestination()
                }
                is Resource.Success -> {
                    // 성공 시 다음 화면 이동을 위한 이벤트 업데이트 전송
                    val contents = result.data

                    // The domain event is mapped before the popup check, so the held and the
                    // direct event are the same value.
                    val baseEvent = mapToSplashEvent(contents.nextEvent, maintenanceDomainToPresentationMapper)
                    // Required and Optional behave the same: the event is held and the popup
                    // raised. Only `None` sends the event at once.
                    when (contents.updatePopupType) {
                        is UpdatePopupType.Required -> {
                            pendingLaunchEvent = baseEvent
                            _launchEvents.value = contents.updatePopupType
                        }
                        is UpdatePopupType.Optional -> {
                            pendingLaunchEvent = baseEvent
                            _launchEvents.value = contents.updatePopupType
                        }
                        is UpdatePopupType.None -> {
                            _launchEvent.value = baseEvent
                        }
                    }
                }
            }
        }
    }

    fun fetchDeepLink() {
        launchWithCatching {
            // Only a `SearchProductAction` with ride info reaches the flow. Any other action, or
            // none, ends the coroutine with no emission.
            val dto = getDeepLinkSealedIntentUseCase.loadUsers() as? DeepLinkAction.SearchProductAction
            val deepLinkData = dto?.deepLinkRideInfo ?: return@launchWithCatching
            _deepLinkRideInfo.emit(deepLinkData)
        }
    }

    fun onPushMessage(message: JSONObject?) {
        launchWithCatching {
            // A stored deep link takes priority, and the push message is dropped without being
            // emitted.
            if (getDeepLinkSealedIntentUseCase.loadUsers() == null) {
                _pushMessage.emit(message)
            }
        }
    }

    fun fetchUser() {
        viewModelScope.launchSafely {
            val user = getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(true))
            // The whole Resource, errors included, goes to the biometric LiveData for the screen
            // to read.
            _biometricLogin.value = user
        }
    }

    fun emitDeepLinkEvent() {
        // On failure the handler starts a new coroutine that emits a null-action event, so
        // collectors still get an answer.
        launchWithCatching(errorHandler = { _, _ ->
            viewModelScope.launch {
                _deepLinkEvent.emit(DeepLinkEvent(null))
            }
        }) {
            val event = getDeepLinkSealedIntentUseCase.loadUsers()
            // The stored action, which may be null, is emitted as read.
            _deepLinkEvent.emit(DeepLinkEvent(event))
        }
    }

    fun saveDeepLink(action: DeepLinkAction?) {
        launchWithCatching {
            setDeepLinkSealedIntentUseCase.handleIntent(IntentHandler.IntentParam(action))
        }
    }

    // 선택 업데이트 팝업 무시 시각 저장
    fun startDestinationChange() {
        // The use case result is not inspected; a failure leaves no trace here.
        viewModelScope.launch { setOptionalUpdatePopupIgnoreTimeUseCase.executeSafely(Unit) }
    }

    /**
     * Maintenance state lives in a StateFlow, so the last model stays visible to new collectors
     * until cleared.
     */
    fun updateMaintenanceUiModel(model: MaintenanceUiModel) {
        _maintenanceUiModel.value = model
    }

    fun clearMaintenanceUiModel() {
        _maintenanceUiModel.value = null
    }

    fun saveUserProfile() {
        viewModelScope.launch {
            val user: Resource<Any?> =
                getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(false))
            ((user as? Resource.Success)?.data as? UserModel)?.let {
                logger.setUserProfile(
                    it.name ?: "",
                    it.email ?: "",
                    it.gender ?: "",
                    it.phone ?: ""
                )
            }
        }
    }

    fun refreshLogin(refreshToken: String, imei: String) {
        viewModelScope.launchSafely {
            // Uses the refresh-token grant with the device id, so no password is involved.
            val result = loginUseCase.executeSafely(
                OAuthParam(
                    grant_type = GrantType.REFRESH_TOKEN.value,
                    imei = imei,
                    refresh_token = refreshToken
                )
            )
            // The raw Resource is posted, so the observer must tell success from error.
            _loginUserInfo.value = result
        }
    }

    private fun decideStartDestination() {
        // Order matters: a logged-in user goes to Map even when biometrics are set. BiometricLogin
        // needs both the repository setting and the auto-login preference. For example, a
        // logged-out user with biometrics enabled but the preference false gets Login.
        val destination: SplashEvent = when {
            userRepository.isLoggedIn() -> {
                SplashEvent.Map
            }

            userRepository.checkEnabledBiometricSetting() && preference.checkAutoBiometricLogin -> {
                SplashEvent.BiometricLogin
            }

            else -> {
                SplashEvent.Login
            }
        }

        // Always sends a fresh event and never touches the held one.
        _launchEvent.value = ActionEvent(destination)
    }

    // 도메인 이벤트를 화면 이벤트로 변환
    private fun mapToSplashEvent(
        event: ActionEvent<SplashEvent2>,
        mapper: MaintenanceMapper
    ): ActionEvent<SplashEvent> {
        // The table is Loading to BiometricLogin, Ready to Login, Finished to Map, and OpenRide to
        // Chat with its ride id. Maintenance goes through the mapper before wrapping.
        val splashEvent = when (val nextEvent = event.peekContent()) {
            SplashEvent2.Loading -> SplashEvent.BiometricLogin
            is SplashEvent2.OpenRide -> SplashEvent.Chat(nextEvent.rideId)
            SplashEvent2.Ready -> SplashEvent.Login
            is SplashEvent2.Maintenance -> {
                val model = mapper.map(nextEvent.maintenanceModel)
                SplashEvent.Maintenance(model)
            }
            SplashEvent2.Finished -> SplashEvent.Map
        }
        return ActionEvent(splashEvent)
    }


}
