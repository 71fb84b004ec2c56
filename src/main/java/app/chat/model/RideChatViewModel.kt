/*
 * Backs a ride chat screen. It loads the ride and its failed chat messages through use cases,
 * stores and saves chat messages, and decides how a call to the driver is set up. Results reach
 * the UI through LiveData (ride status and message lists) and through flows (ride, region, proxy
 * phone result, call availability and refresh signals). Ride status is observed from the Firebase
 * stream only after checkOngoingRide confirms that the given id is the ongoing ride. onRideUpdated
 * either runs the proxy-call lookup or emits a refresh signal.
 */
package app.chat.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.channel.GetProxyPhoneUseCase
import app.data.RideRepositoryImpl2
import resource.Resource
import app.ride.ChatMessageStorer
import app.ride.GetRideUseCase
import app.ride.PollRideStatusUseCase
import app.ride.RideFailedMessages
import app.ride.ResendFailedMessageUseCase
import app.ride.SaveRideChatMessageUseCase
import app.rx2.addTo
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChatParam
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.chat.ChatMessage
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RideChatViewModel(
    private val rideRepository: RideRepositoryImpl2,
    private val logger: AnalyticsTracker,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val getCurrentRideUseCase: PollRideStatusUseCase,
    private val getFailedMessageListUseCase: RideFailedMessages,
    private val addFailedMessageUseCase: ResendFailedMessageUseCase,
    private val deleteFailedMessageListItemUseCase: ChatMessageStorer,
    private val getRideUseCase: GetRideUseCase,
    private val saveRideChatMessageUseCase: SaveRideChatMessageUseCase,
) : BaseViewModel() {

    /**
     * Stays false until loadRide succeeds, then mirrors ride.isCallAvailable.
     */
    private val _callAvailable = MutableStateFlow(false)
    /**
     * Has no replay, so a refresh emitted while nothing collects is dropped.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()
    private val _rideStatus = MutableLiveData<RideStatus>()
    private val _messageListLiveData = MutableLiveData<List<ChatMessage>>()
    private val _messageListWithChatUrl = MutableLiveData<MessageListChatUrlPair>()
    private val proxyPhoneEvents = MutableSharedFlow<GetProxyPhoneUseCase.ProxyPhoneResult>()
    /**
     * True while a proxy-region lookup is running; updateProxyCallState sets it back to false when
     * the lookup finishes.
     */
    private val _proxyCall = MutableStateFlow(false)
    private val rideUpdateEvents = MutableSharedFlow<RideModel>()
    private val rideModelEvents = MutableSharedFlow<RideModel>()
    private val regionEvents = MutableSharedFlow<Region>()
    /**
     * Stays null until setRideId gets a non-null id.
     */
    private val _rideIdFlow = MutableStateFlow<String?>(null)

    private fun observeRideStatus(id: String) {
        // Every call adds another subscription to the shared disposables. observeOn moves delivery
        // to the main thread, where LiveData.value has to be set.
        rideRepository.observeFirebaseRide(FireBaseRide.FirebaseRideStatus(uuid = id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { firebaseRide ->
                applyRideStatus(firebaseRide)
            }
            .addTo(getDisposables())
    }

    private fun applyRideStatus(firebaseRide: FireBaseRide) {
        // Any other FireBaseRide subtype is ignored, so the status keeps its previous value.
        val firebaseRideStatus = firebaseRide as? FireBaseRide.FirebaseRideStatus ?: return
        _rideStatus.value = firebaseRideStatus.status
    }

    private fun emitRefresh() {
        // emit suspends, so it needs a coroutine. With no collector the Unit is lost.
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    fun sendMessage(rideId: String?, chatMessage: ChatMessage) {
        viewModelScope.launch {
            // A null ride id stores nothing. The use case result is ignored.
            val validRideId = rideId ?: return@launch
            val param =
                ChatMessageStorer.Param(validRideId, chatMessage)
            deleteFailedMessageListItemUseCase.executeSafely(param)
        }
    }

    val rideIdFlow = _rideIdFlow.asStateFlow()
    /**
     * Publishes the list paired with its chat URL; getLatestMessageListLiveData publishes the bare
     * list.
     */
    val messageListLiveData: LiveData<MessageListChatUrlPair> = _messageListWithChatUrl
    fun getLatestMessageListLiveData(): LiveData<List<ChatMessage>> {
        return _messageListLiveData
    }

    val rideUpdateFlowState = rideUpdateEvents.asSharedFlow()
    val proxyPhoneEventFlowState = proxyPhoneEvents.asSharedFlow()
    val regionFlowState = regionEvents.asSharedFlow()
    val rideModelFlowState = rideModelEvents.asSharedFlow()

    fun loadRide(rideId: String) {
        viewModelScope.launch {
            val result = getRideUseCase.executeSafely(GetRideUseCase.Param(rideId))
            // On Error or Loading nothing is emitted, and _callAvailable keeps its old value.
            if (result is Resource.Success<RideModel>) {
                val ride = result.data
                rideModelEvents.emit(ride)
                _callAvailable.value = ride.isCallAvailable
                // A ride without a region still publishes the ride and the call flag, but emits no
                // region event.
                val region = ride.region ?: return@launch
                regionEvents.emit(region)
            }
        }
    }

    fun checkProxyCallSupport(ride: RideModel) {
        // A null region counts as a region without proxy support.
        val isProxyRegion = ride.region?.supportProxyCallRegion ?: false
        viewModelScope.launch {
            // Proxy regions show the proxy-call flag, and other regions use the base loading
            // indicator. updateProxyCallState clears whichever one was started.
            if (isProxyRegion) {
                _proxyCall.emit(true)
            } else {
                startLoading()
            }
            updateProxyCallState(ride, isProxyRegion)
        }
    }

    fun getRideStatus(): LiveData<RideStatus> {
        return _rideStatus
    }

    fun getProxyCall(): StateFlow<Boolean> {
        return _proxyCall.asStateFlow()
    }

    fun getRefreshEventFlow(): SharedFlow<Unit> {
        return refreshEvents.asSharedFlow()
    }

    fun addFailedMessage(rideId: String?, chatMessage: ChatMessage) {
        viewModelScope.launch {
            val validRideId = rideId ?: return@launch
            val param =
                ResendFailedMessageUseCase.Param(validRideId, chatMessage)
            when (val result = addFailedMessageUseCase.executeSafely(param)) {
                is Resource.Success -> {
                    // This bare expression has no effect; only the log line uses the data.
                    result.data
                    Logger.log("insertFailedMessage ${result.data}")
                }

                is Resource.Error -> {
                    Logger.log("insertFailedMessage error ${result.error?.message}")
                }

                is Resource.Loading -> Unit
            }
        }
    }

    val callAvailable = _callAvailable.asStateFlow()
    fun loadLatestMessageList(rideId: String?) {
        viewModelScope.launch {
            val validRideId = rideId ?: return@launch
            val param =
                RideFailedMessages.Param(validRideId)
            // Reads the same failed-message use case as loadMessageList, but writes only the bare
            // list.
            when (val result = getFailedMessageListUseCase.executeSafely(param)) {
                is Resource.Success -> {
                    val messageList = result.data
                    _messageListLiveData.value = messageList
                }

                is Resource.Error -> {
                    Logger.logError("loadLatestMessageList error ${result.error?.error}")
                }

                is Resource.Loading -> Unit
            }
        }
    }

    fun loadMessageList(rideId: String?, chatUrl: String?) {
        viewModelScope.launch {
            val validRideId = rideId ?: return@launch
            // A null chatUrl skips the load entirely, even when a ride id is present.
            val validChatUrl = chatUrl ?: return@launch
            val param =
                RideFailedMessages.Param(validRideId)
            when (val result = getFailedMessageListUseCase.executeSafely(param)) {
                is Resource.Success -> {
                    val messageList = result.data
                    _messageListWithChatUrl.value = MessageListChatUrlPair(messageList, validChatUrl)
                }

                is Resource.Error -> {
                    Logger.logError("loadMessageList error ${result.error?.error}")
                }

                is Resource.Loading -> Unit
            }
        }
    }

    fun checkOngoingRide(rideId: String) {
        viewModelScope.launch {
            val result = getCurrentRideUseCase.executeSafely(Unit)
            if (result is Resource.Success) {
                // If there is no ongoing ride, or it has a different id, the status stream is
                // never observed.
                val ongoingRide = result.data.ongoing ?: return@launch
                if (ongoingRide.id == rideId) {
                    observeRideStatus(rideId)
                }
            }
        }
    }

    fun onRideUpdated(ride: RideModel) {
        // When calls are available, this runs the proxy lookup. Otherwise it only signals
        // collectors of getRefreshEventFlow.
        if (ride.isCallAvailable) {
            checkProxyCallSupport(ride)
        } else {
            emitRefresh()
        }
    }

    fun saveChatMessage(rideId: String, messageParam: ChatParam, file: File? = null) {
        viewModelScope.launch {
            val param = SaveRideChatMessageUseCase.Param(rideId, messageParam, file)
            saveRideChatMessageUseCase.executeSafely(param)
        }
    }

    fun setRideId(rideId: String?) {
        // A null id leaves the current flow value unchanged.
        rideId ?: return
        _rideIdFlow.value = rideId
    }

    // Retries up to two more times while the lookup fails or asks for a warning dialog.
    private suspend fun updateProxyCallState(ride: RideModel, isProxyRegion: Boolean, retryCount: Int = 0) {
        // The retry is a recursive call. With retryCount going 0, 1, 2, at most three lookups run,
        // and only the innermost call continues past the early return, so the indicator reset and
        // the emissions below happen once.
        val result =
            getProxyPhoneUseCase.executeSafely(GetProxyPhoneUseCase.ProxyPhoneParam(ride))
        if ((result is Resource.Error || (result as? Resource.Success<GetProxyPhoneUseCase.ProxyPhoneResult>)?.data?.showWarningDialog == true) && retryCount < 2) {
            updateProxyCallState(ride, isProxyRegion, retryCount + 1)
            return
        }
        // Clears the indicator that checkProxyCallSupport started for this region type.
        if (isProxyRegion) {
            _proxyCall.emit(false)
        } else {
            endLoading()
        }
        // A Success still flagged with showWarningDialog after the last retry is tracked and
        // emitted like any other result.
        if (result is Resource.Success<GetProxyPhoneUseCase.ProxyPhoneResult>) {
            logger.trackCallToDriver()
            proxyPhoneEvents.emit(result.data)
        } else if (result is Resource.Error) {
            // An Error re-emits the ride on rideUpdateFlowState. A Loading result emits nothing.
            rideUpdateEvents.emit(ride)
        }
    }
}
