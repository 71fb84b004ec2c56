/*
 * Backs a ride chat screen. It loads chat messages per ride into LiveData, stores and sends chat
 * messages through use cases, and tracks the ride's status, region and whether a call can be
 * placed. Each public method launches a coroutine in viewModelScope and runs a use case that
 * returns a Resource. Success results are published to LiveData or flows, and errors are mostly
 * logged or ignored. Ride status comes from an Rx stream that starts only after checkOngoingRide
 * confirms that the given ride is the ongoing one. Its subscription is added to the base class's
 * compositeDisposable.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChatParam
import di.BaseViewModel
import el.Region
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import iz.LogUtil
import app.channel.GetProxyPhoneUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource
import app.analytics.AnalyticsTracker
import app.chat.model.MessageListChatUrlPair
import app.data.RideRepositoryImpl2 as RideRepository
import app.ride.ResendFailedMessageUseCase
import app.ride.ChatMessageStorer as DeleteFailedMessageListItemUseCase
import zk.GetCurrentRideUseCase
import app.ride.RideFailedMessages as GetFailedMessageListUseCase
import app.ride.GetRideUseCase
import app.ride.SaveRideChatMessageUseCase
import java.io.File

class ChatViewModel(
    private val rideRepository: RideRepository,
    private val logger: AnalyticsTracker,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val getFailedMessageListUseCase: GetFailedMessageListUseCase,
    private val addFailedMessageUseCase: ResendFailedMessageUseCase,
    private val deleteFailedMessageListItemUseCase: DeleteFailedMessageListItemUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val saveRideChatMessageUseCase: SaveRideChatMessageUseCase
) : BaseViewModel() {

    /**
     * Stays false until loadRide succeeds; after that it holds the loaded ride's isCallAvailable.
     */
    private val _callAvailable = MutableStateFlow<Boolean>(false)
    val callAvailable: StateFlow<Boolean> = _callAvailable.asStateFlow()

    /**
     * Like the other shared flows here, this has no replay and no buffer. An emit with no
     * collector is dropped, and with collectors it suspends until all of them take the value, so
     * emits are made inside coroutines.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEvents: SharedFlow<Unit> = _refreshEvents.asSharedFlow()

    private val _rideStatus: MutableLiveData<String?> = MutableLiveData()
    val rideStatus: LiveData<String?>
        get() = _rideStatus

    /**
     * Filled from the same use case as messageList, but without the paired string.
     */
    private val _latestMessages: MutableLiveData<List<ChatMessage>> = MutableLiveData()
    val latestMessages: LiveData<List<ChatMessage>>
        get() = _latestMessages

    private val _messageList: MutableLiveData<MessageListChatUrlPair> = MutableLiveData()
    val messageList: LiveData<MessageListChatUrlPair>
        get() = _messageList

    private val _proxyPhoneEvents = MutableSharedFlow<GetProxyPhoneUseCase.Result>()
    val proxyPhoneEvents: SharedFlow<GetProxyPhoneUseCase.Result> = _proxyPhoneEvents.asSharedFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    private val _rideUpdates = MutableSharedFlow<RideModel>()
    val rideUpdates: SharedFlow<RideModel> = _rideUpdates.asSharedFlow()

    private val _rideModelEvents = MutableSharedFlow<RideModel>()
    val rideModelEvents: SharedFlow<RideModel> = _rideModelEvents.asSharedFlow()

    private val _regionEvents = MutableSharedFlow<Region>()
    val regionEvents: SharedFlow<Region> = _regionEvents.asSharedFlow()

    /**
     * Only setLastRideId writes it, and only with non-null ids.
     */
    private val _lastRideId = MutableStateFlow<String?>(null)
    val lastRideId : StateFlow<String?> = _lastRideId.asStateFlow()


    /*Message List*/

    fun sendMessage(rideId : String?, message: ChatMessage) {
        viewModelScope.launch {
            // The null check sits inside the coroutine, so a null id just ends the launched job;
            // the use case result is discarded.
            if(rideId == null) return@launch
            deleteFailedMessageListItemUseCase.executeSafely(
                DeleteFailedMessageListItemUseCase.Param(rideId, message))
        }
    }

    fun loadMessages(rideId: String?, carp: String?) {
        viewModelScope.launch {
            if(rideId == null || carp == null) return@launch
            // On DataResultError the error is only logged and the LiveData keeps its previous
            // value; Loading changes nothing.
            when (val result = getFailedMessageListUseCase.executeSafely(
                GetFailedMessageListUseCase.Param(rideId)
            )) {
                is Resource.Success -> {
                    // Pairs the returned list with carp; a null carp stops the method before the
                    // use case runs.
                    val messages = MessageListChatUrlPair(result.data, carp)
                    _messageList.value = messages
                }
                is Resource.DataResultError -> LogUtil.e("loadMessageList error ${result.data?.error}")
                is Resource.Loading -> Unit
            }
        }
    }

    fun loadLatestMessages(rideId: String?) {
        viewModelScope.launch {
            if(rideId == null) return@launch
            when (val result = getFailedMessageListUseCase.executeSafely(
                GetFailedMessageListUseCase.Param(rideId)
            )) {
                is Resource.Success -> {
                    _latestMessages.value = result.data
                }
                is Resource.DataResultError -> LogUtil.e("loadLatestMessageList error ${result.data?.error}")
                is Resource.Loading -> Unit
            }
        }
    }


    fun addFailedMessage(rideId: String?, message: ChatMessage){
        viewModelScope.launch {
            if(rideId == null) return@launch
            // Both outcomes are only logged at info level; nothing is published to the UI.
            when (val result = addFailedMessageUseCase.executeSafely(
                ResendFailedMessageUseCase.Param(rideId, message))) {
                is Resource.Success -> LogUtil.i("insertFailedMessage " + result.data)
                is Resource.DataResultError -> LogUtil.i(
                    "insertFailedMessage error ${result.data?.message}")
                is Resource.Loading -> Unit
            }
        }
    }





    /*Ride*/

    private fun emitRefreshEvent() {
        viewModelScope.launch {
            _refreshEvents.emit(Unit)
        }
    }

    private fun observeRideStatus(rideId: String) {
        // Subscribed on the io scheduler and observed on the main thread, because LiveData.value
        // may only be set from the main thread. Change types other than FirebaseRideStatus are
        // ignored.
        rideRepository.observeRide(FireBaseRide.FirebaseRideStatus(uuid = rideId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { change ->
                when (change) {
                    is FireBaseRide.FirebaseRideStatus -> {
                        _rideStatus.value = change.status.toString()
                    }
                    else -> Unit
                }
            }.addTo(compositeDisposable)
    }

    fun loadRide(rideId: String){
        viewModelScope.launch{
            // On success the ride model is emitted first, then callAvailable is set. A region
            // event follows only when the ride has a region. Errors publish nothing.
            when (val result = getRideUseCase.executeSafely(GetRideUseCase.Param(rideId))) {
                is Resource.Success -> {
                    _rideModelEvents.emit(result.data)
                    _callAvailable.value = result.data.isCallAvailable
                    result.data.region?.let {
                        _regionEvents.emit(it)
                    }
                }
                is Resource.DataResultError -> Unit
                is Resource.Loading -> Unit
            }
        }
    }

    fun checkOngoingRide(rideId : String){
        viewModelScope.launch {

            when (val result = getCurrentRideUseCase.executeSafely(Unit)) {
                is Resource.Success -> {
                    // With no ongoing ride nothing happens. Status observation starts only when
                    // the ongoing ride's id equals rideId.
                    val ride = result.data.ongoing ?: return@launch
                    if (ride.id == rideId){
                        observeRideStatus(rideId)
                    }
                }
                is Resource.DataResultError -> Unit
                is Resource.Loading -> Unit
            }
        }
    }


    fun checkCallAvailability(ride: RideModel) {
        // canCall is computed once and picks the loading indicator: loadingState when the region
        // has call, the base view model's loading otherwise. The helper below hides the same
        // indicator.
        val region = ride.region
        val canCall = region != null && region.hasCall()
        viewModelScope.launch {
            if (canCall) {
                _loadingState.emit(true)
            } else {
                showLoading()
            }
            checkCallAvailability(ride, canCall, tryCount = 0)
        }
    }

    private suspend fun checkCallAvailability(ride: RideModel, canCall: Boolean, tryCount: Int) {
        val result = getProxyPhoneUseCase.executeSafely(GetProxyPhoneUseCase.Params(ride))
        // True for a Success whose data isValid() or for any DataResultError. Example: errors on
        // tryCount 0 and 1 lead to calls with 1 and 2. At 2 the third result is used whatever it
        // is, so at most three requests are made.
        val shouldTryAgain =
            (result is Resource.Success && result.data.isValid()) || result is Resource.DataResultError
        // Up to two further attempts before the result is used
        if (shouldTryAgain && tryCount < 2) {
            checkCallAvailability(ride, canCall, tryCount + 1)
            // Returning here lets only the innermost call hide the loading indicator and emit a
            // result. Without it, each outer frame would hide it again and emit its own stale
            // result.
            return
        }
        if (canCall) {
            _loadingState.emit(false)
        } else {
            hideLoading()
        }
        when (result) {
            is Resource.Success -> {
                // A Success is logged as a call and then emitted to proxyPhoneEvents. A
                // DataResultError instead sends the ride to rideUpdates.
                logger.logCall()
                _proxyPhoneEvents.emit(result.data)
            }
            is Resource.DataResultError -> _rideUpdates.emit(ride)
            is Resource.Loading -> Unit
        }
    }


    fun handleRideUpdate(ride: RideModel) {
        // Rides with a call available go through the proxy phone check; otherwise collectors of
        // refreshEvents are notified.
        if (ride.isCallAvailable) {
            checkCallAvailability(ride)
        } else {
            emitRefreshEvent()
        }
    }

    fun setLastRideId(rideId: String?){
        // A null id is ignored, so the last non-null id is kept.
        if(rideId == null) return
        _lastRideId.value = rideId
    }

    fun sendChatMessage(rideId: String, messageParam: ChatParam, file: File? = null) {
        viewModelScope.launch {
            // The use case result is discarded; file defaults to null when no attachment is
            // passed.
            saveRideChatMessageUseCase.executeSafely(
                SaveRideChatMessageUseCase.Param(rideId, messageParam, file))
        }
    }

    // BaseViewModel's loading indicator, under the names checkCallAvailability uses.
    private fun showLoading() = startLoading()

    /**
     * Counterpart of showLoading; checkCallAvailability calls it only when canCall is false.
     */
    private fun hideLoading() = endLoading()
}
