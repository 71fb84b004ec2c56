/*
 * Backs a ride detail screen: it loads the current ride and its payment method text, relays chat
 * messages, fetches proxy phone numbers and polls a ride's status with bounded retries. Results
 * reach the view through StateFlows, SharedFlows and LiveData held here. Coroutine work runs in
 * viewModelScope, and Rx subscriptions are added to compositeDisposable. When polling,
 * pollRideStatus sets the loading state first; fetchRideStatus then either clears it or calls
 * reloadRide, and only after that publishes the final result.
 */
package io.cyvenor.tada.rider.view.ridedetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prisania.easiway.ewsharedlibrary.Models.SendBirdDataModel
import com.sendbird.android.GroupChannel
import app.base2.BaseViewModel
import gi.Result
import hm.ResourceProvider
import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.param.PhoneNumberParam
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import app.channel.GetProxyPhoneUseCase
import app.chat.ChatManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import io.cyvenor.tada.rider.network.core.utils.logException
import mm.paymentMethodText
import app.livedata.ActionEvent as Event
import resource.Resource
import ol.Logger
import sj.GetRideShareLinkUseCase
import vk.GetPaymentMethodUseCase
import app.data.RideRepositoryImpl2 as RideRepository
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import zk.GetCurrentRideUseCase

class RideDetailViewModel(
    private val chatManager: ChatManager,
    private val rideRepository: RideRepository,
    private val logger: Logger,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val resourceProvider: ResourceProvider,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
    private val getRideShareLinkUseCase: GetRideShareLinkUseCase
) : BaseViewModel() {
    /**
     * Does nothing when the model or its chatUrl is null. Otherwise it prepares the chat, then
     * looks up the group channel by that URL and calls notifyChatReady once the lookup finishes.
     */
    fun openChat(rideModel: RideModel?) {
        rideModel?.let {
            val chatChannel = rideModel.chatUrl ?: return
            chatManager.prepareChat {
                GroupChannel.getChannel(chatChannel) { channel, sendBirdException ->
                    if (sendBirdException != null) {
                        // A failed lookup still notifies the chat manager and then stops, so z0 is
                        // not called.
                        chatManager.notifyChatReady()
                        return@getChannel
                    }
                    channel.z0 { e ->
                        if (e != null) {
                            chatManager.notifyChatReady()
                        } else chatManager.notifyChatReady()
                    }
                }
            }
        }
    }

    /**
     * A SharedFlow with no replay and no buffer: emit waits for current collectors, and a value
     * emitted while nobody collects is dropped.
     */
    private val rideSuccessFlow = MutableSharedFlow<GetProxyPhoneUseCase.Response>()
    val rideSuccessFlowPublic: SharedFlow<GetProxyPhoneUseCase.Response> =
        rideSuccessFlow.asSharedFlow()

    /**
     * Set to true only while polling a ride whose region is active.
     */
    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    private val rideFailureFlow = MutableSharedFlow<RideModel>()
    val rideFailureFlowPublic: SharedFlow<RideModel> = rideFailureFlow.asSharedFlow()

    private val proxyPhoneFlow = MutableSharedFlow<String>()
    val proxyPhoneFlowPublic: SharedFlow<String> = proxyPhoneFlow.asSharedFlow()

    private val rideLiveData = MutableLiveData<Event<GetRideResponse>>()
    val rideState: LiveData<Event<GetRideResponse>>
        get() = rideLiveData

    /**
     * Only a successful result updates rideState; a failure leaves the previous value in place.
     */
    fun loadRide() {
        viewModelScope.launch {
            val result = getCurrentRideUseCase.execute(Unit)

            if (result is Resource.Success) {
                rideLiveData.value = Event(result.data)
            }
        }
    }

    private val sendBirdMessageLiveData = MutableLiveData<SendBirdDataModel>()
    val sendBirdMessageFlow: LiveData<SendBirdDataModel>
        get() = sendBirdMessageLiveData

    /**
     * The getter builds a new read-only wrapper on each access, all backed by the same state.
     */
    private val paymentMethodTextState = MutableStateFlow("")
    val paymentMethodTextFlow: StateFlow<String>
        get() = paymentMethodTextState.asStateFlow()

    /**
     * When the use case fails, the label falls back to text derived from the ride's own
     * paymentMethod through the resource provider.
     */
    fun loadPaymentMethod(rideModel: RideModel?) {
        viewModelScope.launch {
            rideModel ?: return@launch
            val paymentMethodId = rideModel.paymentMethod
            val result = getPaymentMethodUseCase.execute(GetPaymentMethodUseCase.Param(rideModel))

            val paymentMethodText = if (result is Resource.Success) {
                result.data.paymentMethodName
            } else {
                paymentMethodId.paymentMethodText(resourceProvider)
            }

            paymentMethodTextState.value = paymentMethodText
        }
    }

    /**
     * Work runs on the io scheduler, but values are delivered on the main thread, where
     * LiveData.value must be set. Each call adds another subscription.
     */
    fun observeSendBirdMessages() {
        rideRepository.sendBirdMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                sendBirdMessageLiveData.value = it
            }.addTo(compositeDisposable)
    }

    /**
     * A null id returns without launching. A non-success result is dropped without logging or
     * emitting.
     */
    fun requestProxyPhone(rideShareLinkId: String?) {
        rideShareLinkId ?: return
        viewModelScope.launch {
            val response = getRideShareLinkUseCase.execute(GetRideShareLinkUseCase.Param(rideShareLinkId))

            if (response !is Result.Success) return@launch

            logger.logPhoneRequested()
            proxyPhoneFlow.emit(response.data.phoneNumber)
        }
    }

    /**
     * Fire-and-forget: success is ignored and errors are only logged.
     */
    fun sendDriverPhoneNumber(rideId: String, driverPhone: String) {
        rideRepository.sendRideContact(rideId, PhoneNumberParam(driverPhone))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.logException() })
            .addTo(compositeDisposable)
    }

    /**
     * A null region counts as not in progress, so no loading indicator is shown.
     */
    fun pollRideStatus(ride: RideModel) {
        val rideInProgress = ride.region?.isActive() ?: false

        viewModelScope.launch {
            if (rideInProgress) {
                loadingState.emit(true)
            } else {
                stopLoading()
            }

            fetchRideStatus(ride, rideInProgress, 0)
        }
    }

    // Asks again, at most twice more, while a retry is requested or the request failed
    private suspend fun fetchRideStatus(rideModel: RideModel, rideInProgress: Boolean, requestCount: Int) {
        val result = getProxyPhoneUseCase.execute(GetProxyPhoneUseCase.Param(rideModel))

        // A DataResultError always asks for another try; any other non-success result ends the
        // loop at once.
        val needsToFetchAgain = when (result) {
            is Resource.Success -> result.data.shouldRetry
            is Resource.DataResultError -> true
            else -> false
        }


        // Example: a first call at count 0 returns shouldRetry, so the call at count 1 runs; if
        // that also retries, the call at count 2 runs. Since 2 < 2 is false, that third result is
        // used even if it still asks for a retry.
        if (needsToFetchAgain && requestCount < 2) {
            fetchRideStatus(rideModel, rideInProgress, requestCount + 1)
            return
        }

        // handle responses after loading
        if (rideInProgress) {
            // Only the outermost call reaches this point with the final result, because each
            // recursive call returns right after it finishes.
            loadingState.emit(false)
        } else {
            reloadRide()
        }


        when (result) {
            is Resource.Success -> {
                logger.logRideSelected()
                // The proxy number from the response is also sent as the ride's contact before
                // collectors see the success.
                sendDriverPhoneNumber(rideModel.id, result.data.phoneNumber)
                rideSuccessFlow.emit(result.data)
            }
            is Resource.DataResultError -> {
                rideFailureFlow.emit(rideModel)
            }
            else -> Unit
        }
    }
}
