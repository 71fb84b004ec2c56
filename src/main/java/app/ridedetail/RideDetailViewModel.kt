/*
 * Backs a ride detail screen: it loads the current ride, resolves a payment method label, looks up
 * a proxy number to call the driver with retries, requests a share link and relays sendbird
 * messages. Coroutine results go out through shared and state flows, and the ride and sendbird
 * data go out through LiveData. The Results inner class regroups those flows under the names the
 * screen reads. The shared flows have no replay, so a value emitted while nothing collects is
 * lost. Rx subscriptions are added to the base class's disposables.
 */
package app.ridedetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.channel.GetProxyPhoneUseCase
import app.chat.ChatManager
import app.chat.model.supportProxyCallRegion
import app.data.RideRepositoryImpl2
import app.fare.display.getPaymentMethodText
import app.fare.display.logError
import app.livedata.ActionEvent
import app.error.BookingOutcome
import app.pay.usecase.PaymentMethodNameUseCase
import app.resource.ResourceHelper
import resource.Resource
import app.ride.PollRideStatusUseCase
import app.rx2.addTo
import app.share.GetRideShareLinkUseCase
import com.sendbird.android.GroupChannel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.param.PhoneNumberParam
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RideDetailViewModel(
    private val chatManager: ChatManager,
    private val rideRepository: RideRepositoryImpl2,
    private val logger: AnalyticsTracker,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val getCurrentRideUseCase: PollRideStatusUseCase,
    private val resourceProvider: ResourceHelper,
    private val getPaymentMethodUseCase: PaymentMethodNameUseCase,
    private val getRideShareLinkUseCase: GetRideShareLinkUseCase,

    ) : BaseViewModel() {

    /**
     * Carries the proxy phone result; it is typed Any, so Results.proxyCallNumber filters it back
     * to ProxyPhoneResult.
     */
    private val chatStartEvents = MutableSharedFlow<Any>()

    val chatStartFlow: SharedFlow<Any> = chatStartEvents.asSharedFlow()

    /**
     * True only while a proxy lookup runs for a region that supports proxy calls; attemptProxyCall
     * sets it back to false.
     */
    private val proxyCallEnabledState = MutableStateFlow(false)

    val proxyCallEnabledFlow: StateFlow<Boolean> = proxyCallEnabledState.asStateFlow()

    /**
     * Carries the ride whose proxy lookup ended in an error; it is exposed as
     * Results.chatRoomReady.
     */
    private val chatUpdateEvents = MutableSharedFlow<RideModel>()

    val chatUpdateFlow: SharedFlow<RideModel> = chatUpdateEvents.asSharedFlow()

    private val shareLinkEvents = MutableSharedFlow<String>()

    val shareLinkFlow: SharedFlow<String> = shareLinkEvents.asSharedFlow()

    /**
     * Holds an ActionEvent wrapping the fetched ride data, not the bare ride.
     */
    private val rideDetailLiveData = MutableLiveData<Any>()

    val rideDetail: LiveData<Any>
        get() = rideDetailLiveData

    private val sendBirdDataLiveData = MutableLiveData<SendBirdDataModel>()

    /**
     * Despite the name, loadPaymentMethod writes the resolved payment method label here.
     */
    private val carPlateState = MutableStateFlow("")

    /**
     * Each read builds a new read-only wrapper over the same state.
     */
    val carPlateFlow: StateFlow<String>
        get() = carPlateState.asStateFlow()

    fun fetchRideDetail() {
        viewModelScope.launch {
            // Only a success updates the LiveData; errors and other states leave the last value in
            // place and give no feedback.
            when (val response = getCurrentRideUseCase(Unit)) {
                is Resource.SuccessState -> rideDetailLiveData.value =
                    ActionEvent(response.data)
                else -> Unit // ignore rest
            }
        }
    }

    fun loadPaymentMethod(ride: RideModel?) {
        viewModelScope.launch {
            ride ?: return@launch
            val paymentMethod = ride.paymentMethod
            // If the use case does not succeed, the label falls back to the text derived locally
            // from the ride's own payment method.
            val resolved = when (val result = getPaymentMethodUseCase(PaymentMethodNameUseCase.Param(ride))) {
                is Resource.SuccessState -> result.data.paymentMethodName
                else -> paymentMethod.getPaymentMethodText(resourceProvider)
            }
            carPlateState.value = resolved
        }
    }

    fun openChat(ride: RideModel?) {
        // A null ride or chat URL does nothing. Otherwise it connects, fetches the channel and
        // refreshes it, and it disconnects on every path: a channel error, a refresh error or
        // success.
        ride?.chatUrl?.let { chatUrl ->
            chatManager.connect(onConnected = {
                GroupChannel.getChannel(chatUrl) { channel, error ->
                    if (error != null) {
                        chatManager.disconnect()
                        return@getChannel
                    }
                    channel.refresh { e ->
                        if (e != null) {
                            chatManager.disconnect()
                            return@refresh
                        }
                        chatManager.disconnect()
                    }
                }
            })
        }
    }

    fun updateProxyCall(ride: RideModel) {
        // A null region counts as unsupported.
        val isProxySupported = ride.region?.supportProxyCallRegion == true
        viewModelScope.launch {
            // A supported region signals through proxyCallEnabledState and an unsupported one
            // shows the loading state. In both cases attemptProxyCall turns the signal off after
            // the last attempt.
            if (isProxySupported) {
                proxyCallEnabledState.emit(true)
            } else {
                startLoading()
            }

            attemptProxyCall(ride, isProxyCall = isProxySupported, retryCount = 0)

        }

    }

    fun getSendBirdDataLiveData(): LiveData<SendBirdDataModel> = sendBirdDataLiveData

    // The results RideDetailActivity follows, under the names it reads them by

    private val shareLinkFailures = MutableSharedFlow<Boolean>()
    private val errorMessageEvents = MutableSharedFlow<String>()

    /** Whether a requested share link came back: true with the link, false without one. */
    inner class ShareLinkResults {
        // Both sources are merged, so a collector sees true per emitted link and false per
        // failure, in emission order.
        val sentToShareActivity: Flow<Boolean> = merge(shareLinkFlow.map { true }, shareLinkFailures)
    }

    inner class Results {
        val createShareLink = ShareLinkResults()

        /** The proxy number to dial for the driver. */
        val proxyCallNumber: Flow<String> =
            chatStartFlow.filterIsInstance<GetProxyPhoneUseCase.ProxyPhoneResult>().map { it.proxyIdentifier }

        /** A ride whose driver couldn't be called: its chat room is opened instead. */
        val chatRoomReady: Flow<RideModel> = chatUpdateFlow

        /** Failures to tell the rider about. */
        val errorMessage: Flow<String> = errorMessageEvents
    }

    /**
     * Results reads the flows declared above when it is constructed, so it must stay below them;
     * declared earlier, those properties would still be null.
     */
    val results = Results()

    fun subscribeSendBirdData() {
        // Work runs on the io scheduler and delivery on the main thread, because LiveData.value
        // may only be set on the main thread. Each call adds another subscription.
        rideRepository.getSendBirdSubject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                sendBirdDataLiveData.value = it
            }
            .addTo(getDisposables())
    }

    fun requestShareLink(rideId: String?) {
        // A null id sends no request and emits nothing.
        rideId ?: return
        viewModelScope.launch {
            when (val outcome = getRideShareLinkUseCase(GetRideShareLinkUseCase.Param(rideId))) {
                is BookingOutcome.Success -> {
                    // The share event is tracked only when a link actually came back.
                    logger.trackShareDriving()
                    shareLinkEvents.emit(outcome.data.link)
                }

                // A link that didn't come back is reported to the screen
                is BookingOutcome.BookingFailure -> shareLinkFailures.emit(false)

                else -> Unit

            }
        }
    }

    fun callProxyPhone(rideId: String, driverPhone: String) {
        // Only records the call in the ride's history. Success is ignored and a failure is only
        // logged.
        rideRepository.rideCallHistory(rideId, PhoneNumberParam(driverPhone))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { throwable -> logError(throwable) })
            .addTo(getDisposables())

    }

    private companion object {
        /**
         * With 2 retries, one proxy lookup makes at most three requests.
         */
        private const val PROXY_CALL_MAX_RETRY = 2
    }

    // Asks again while the proxy number comes back unusable or fails, up to PROXY_CALL_MAX_RETRY more times.
    private suspend fun attemptProxyCall(
        ride: RideModel,
        isProxyCall: Boolean,
        retryCount: Int,
    ) {
        val proxyPhoneResponse = getProxyPhoneUseCase(
            GetProxyPhoneUseCase.ProxyPhoneParam(ride = ride)
        )

        // A success that still asks for the warning dialog counts as unusable, just as an error
        // does. Any other state ends the attempts.
        val shouldRetry = when (proxyPhoneResponse) {
            is Resource.SuccessState -> proxyPhoneResponse.data.showWarningDialog
            is Resource.ErrorState -> true
            else -> false
        }

        // Trace: retryCount 0 fails, then 1 fails, then at 2 the check 2 < 2 is false, so the
        // third response is kept. The return means only the deepest call resets the state and
        // emits the result.
        if (shouldRetry && retryCount < PROXY_CALL_MAX_RETRY) {
            attemptProxyCall(ride, isProxyCall, retryCount + 1)
            return
        }

        when {
            // Undoes whichever signal updateProxyCall turned on.
            isProxyCall -> proxyCallEnabledState.emit(false)
            else -> endLoading()
        }

        // After the retries run out, a success that still carries showWarningDialog is dialed
        // anyway.
        when (proxyPhoneResponse) {
            is Resource.SuccessState -> {
                logger.trackCallToDriver()
                // The proxy identifier is passed in the driverPhone parameter.
                callProxyPhone(ride.id, proxyPhoneResponse.data.proxyIdentifier)
                // The whole result is emitted, and Results.proxyCallNumber extracts its
                // proxyIdentifier.
                chatStartEvents.emit(proxyPhoneResponse.data)
            }

            is Resource.ErrorState -> {
                // A final error falls back to the chat room instead of a call.
                chatUpdateEvents.emit(ride)
            }

            else -> Unit
        }
    }
}

/** Connects to the chat server under this screen's handler id and runs [onConnected] once it is connected. */
internal fun ChatManager.connect(onConnected: () -> Unit) =
    connect("_RideDetail/CONNECTION_HANDLER", app.chat.ConnectionListener { onConnected() })

/** The sendbird messages of the ongoing ride, as the repository publishes them. */
internal fun RideRepositoryImpl2.getSendBirdSubject() = observeSendBirdMessage()

/** Logs an Rx failure; an Error that is no Exception is logged wrapped in one. */
private fun logError(throwable: Throwable) =
    app.fare.display.logError(throwable as? Exception ?: RuntimeException(throwable))
