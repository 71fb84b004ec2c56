/*
 * Turns one incoming push payload, a loosely typed map plus its send time, into side effects: a
 * logout, repository updates, a location upload, and either a system notification or an in-app
 * alert with sound. handlePushMessage stores the ServiceCallback, sends every non-logout payload
 * to both ride repositories, works out a NotificationType and hands off to one private handler per
 * type. The handlers share the stored callback and the rule that an available callback means an
 * alert and sound instead of a tappable notification. All notifications go through
 * showNotification, which picks the tap target, and the private extensions at the end convert the
 * raw map to string entries for the repositories.
 */
package app.notification

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.base.InboxDeeplinkRouter
import app.chat.ChatManager
import resource.Resource
import app.customerservice.FetchCustomerServiceInfoUseCase
import app.data.AutocompleteEvent
import app.data.RideRepositoryImpl2
import app.data.UserRepository
import app.intent.PendingIntentCompat.getActivities
import app.intent.PendingIntentCompat.getActivity
import logging.Logger
import app.navigation.PromotionIntentProvider
import app.navigation.RideOptionsIntentProvider
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import app.ride.GetRideUseCase
import app.ride.RideDispatchPhaseUseCase
import repository.RideRepository
import io.cyvenor.tada.rider.network.core.utils.logException
import app.util.toTimestampOrNull
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.location.LocationServices
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.NotificationType
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import app.locale.OrderStatus
import io.cyvenor.tada.rider.data.legacy.app.fromValue
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRiderLocationParam
import io.cyvenor.tada.rider.data.legacy.app.toUri
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdUserType
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity
import io.cyvenor.tada.rider.view.issueticketlist.IssueTicketListActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.ridedetail.RideDetailActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import io.cyvenor.tada.rider.view.splash.SplashEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry point is handlePushMessage; every other member is private and relies on the
 * serviceCallback that call stores.
 */
class PushNotificationHandler(
    val context: Context,
    private val preference: PreferenceStorage,
    private val pushMessageHandler: NotificationHelper,
    private val resourceProvider: ResourceHelper,
    val legacyRideRepository: RideRepositoryImpl2,
    private val rideRepository: RideRepository,
    private val userRepository: UserRepository,
    val getRideUseCase: GetRideUseCase,
    val updateRideDispatchPhaseUseCase: RideDispatchPhaseUseCase,
    val checkIssueTicketAccessibilityUseCase: FetchCustomerServiceInfoUseCase,
    private val chatManager: ChatManager,
    private val checkVoucherPushNavigator: PromotionIntentProvider,
    val mainNavigator: RideOptionsIntentProvider,
) {

    /**
     * Overwritten on each handlePushMessage call and read later, also inside launched coroutines,
     * so a handler sees whichever callback was stored last; touching it before the first push
     * throws because it is lateinit.
     */
    lateinit var serviceCallback: ServiceCallback

    /**
     * Fallbacks for the text: body is notificationBody, then m, then an empty string; title is
     * notificationTitle, then t, then the app_name resource. An empty body later suppresses the
     * system notification in showNotification.
     */
    fun handlePushMessage(data: Map<*, *>, timeStamp: Long, serviceCallback: ServiceCallback) {
        this.serviceCallback = serviceCallback
        // Dumps every key and value of the payload to the debug log before anything else runs.
        for ((key, value) in data) {
            Logger.debug("push> key: $key, value: $value")
        }

        // logout push
        if (data["act"] == "logout" && data["user"] == preference.uuid) {
            // Runs only for a logout aimed at the stored uuid; a logout for another user falls
            // through and is handled like any other push.
            try {
                chatManager.disconnect()
                preference.clearKeepingDeviceSettings()
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(context.getString(R.string.default_web_client_id))
                    .build()
                GoogleSignIn.getClient(context, gso).signOut()
                LoginManager.getInstance().logOut()
                // The login screen is only started when the callback reports available; otherwise
                // the session is cleared without opening any screen.
                if (serviceCallback.isAvailable()) {
                    context.startActivity(LoginActivity.createIntent(context))
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
            // A logout push never reaches the repositories or the type dispatch below, even when
            // one of the sign-out steps threw.
            return
        }
        // Both repositories receive every non-logout payload before dispatch, whatever its type,
        // including untyped payloads.
        legacyRideRepository.onRemoteMessageReceived(MyRemoteMessage(data, timeStamp))
        rideRepository.onPushMessage(data, timeStamp)

        val body = data["notificationBody"] as String? ?: data["m"] as String? ?: ""
        val title = data["notificationTitle"] as String?
                ?: data["t"] as String? ?: context.getString(R.string.app_name)
        // rt is parsed as an int; a missing or non-numeric value passes null to fromValue.
        val rideType = RideType.Companion.fromValue((data["rt"] as String?)?.toIntOrNull())
        val rideId = data["ri"] as String?
        val notificationType: NotificationType? = notificationTypeOf(data)

        when (notificationType) {
            NotificationType.SendBird -> {
                // parse sendbird push message
                val sendBirdDataModel = SendBirdDataModel.newInstance(data, timeStamp, resourceProvider)
                // Only non-RIDER SendBird messages reach the legacy repository;
                // handleSendBirdMessage drops RIDER messages again.
                if (sendBirdDataModel.sendBirdUserType != SendBirdUserType.RIDER) {
                    legacyRideRepository.onSendBirdMessage(sendBirdDataModel)
                }
                handleSendBirdMessage(sendBirdDataModel)
            }

            NotificationType.COUPON_ISSUED -> {
                sendCouponIssuedNotification(title, body)
            }

            NotificationType.HailingPickUp -> {
                // A pickup push only records the ride and uploads the location; it shows nothing.
                handleRideAssigned(rideId)
            }

            NotificationType.HailingStarted,
            NotificationType.HailingDriverAssigned,
            NotificationType.HailingPickUpArrived,
                -> {
                handleHailingWithType(title, body, rideId, notificationType)
            }

            NotificationType.COD_CONFIRMED,
            NotificationType.COD_REJECTED,
            NotificationType.COD_AUTO_CANCELLED,
            NotificationType.COD_REMIND,
                -> {
                // The COD handler is a suspend function, so it runs in a new main-thread coroutine
                // and handlePushMessage returns before it finishes.
                CoroutineScope(Dispatchers.Main).launch { handleCodNotification(notificationType, title, body) }
            }

            NotificationType.HailingExpired -> {
                handleHailingExpired(title, body)
            }

            NotificationType.HailingDriverCancelled -> {
                handleReservationCancel(title, body, rideId, rideType)
            }

            NotificationType.HailingFinished -> {
                handleHailingFinished(title, body, rideId)
            }

            NotificationType.InboxItemArrived -> {
                handleInboxNotification(title, body, data)
            }

            NotificationType.CsTicketUpdate -> {
                launchDataNotification(title, body, data)
            }

            NotificationType.RESERVATION_DRIVER_EN_ROUTE -> {
                handleDriverEnRoute(title, body, rideId)
            }

            NotificationType.RESERVATION_RIDE_MATCHED,
            NotificationType.RESERVATION_RIDE_CONFIRMED,
            NotificationType.RESERVATION_DRIVER_CANCELED,
            NotificationType.RESERVATION_RIDE_EXPIRED,
                -> {
                // rs is parsed with toInt, then mapped to an OrderStatus; a missing rs gives a
                // null status, which skips the status write in handleRideStatus.
                val rideStatus: OrderStatus? = (data["rs"] as String?)?.toInt()?.let(OrderStatus.Companion::fromValue)
                handleRideStatus(title, body, rideId, notificationType, rideStatus)
            }

            NotificationType.DISPATCH_PHASE_EXPIRED -> {
                // Unlike rs, a non-numeric dispatch_phase becomes null here, and
                // handleDispatchPhase then skips the phase update.
                val dispatchPhase = (data["dispatch_phase"] as String?)?.toIntOrNull()
                handleDispatchPhase(title, body, rideId, dispatchPhase)
            }

            null -> {
                // An untyped push still uploads the location if it carries ri; with a null type,
                // showNotification picks an empty intent when the callback is available.
                sendLastLocation(rideId)
                showNotification(title, body, null, null)
            }
        }
    }

    /**
     * A COD_REMIND push only emits the reminder event: it maps to no CodStatus, so nothing is
     * shown for it.
     */
    private suspend fun handleCodNotification(
        notificationType: NotificationType,
        title: String,
        body: String,
    ) {
        if (notificationType == NotificationType.COD_REMIND) {
            legacyRideRepository.emitEvent(AutocompleteEvent.CodRemind(body))
        }
        when (notificationType) {
            NotificationType.COD_CONFIRMED -> CodStatus.CHANGED
            NotificationType.COD_REJECTED -> CodStatus.DRIVER_REJECTED
            NotificationType.COD_AUTO_CANCELLED -> CodStatus.CANCELED
            else -> null
        }
            ?.let {
                // The return below leaves handleCodNotification itself, since let is inline; the
                // status is written in both cases but the notification with the map screen is
                // built only when the callback is not available.
                legacyRideRepository.updateCodStatus(it)
                if (serviceCallback.isAvailable()) return
                val intent = MapActivity.newIntent(context)
                showNotification(title, body, getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT), notificationType)
            }
    }

    private fun sendCouponIssuedNotification(
        title: String,
        body: String,
    ) {
        // Tapping the coupon notification opens the promotion intent built by
        // checkVoucherPushNavigator.
        val intent = checkVoucherPushNavigator.createIntent()
        showNotification(
                title = title,
                body = body,
                pendingIntent = getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT),
                notificationType = NotificationType.COUPON_ISSUED
        )
    }

    private fun handleInboxNotification(
        title: String,
        body: String,
        data: Map<*, *>,
        ) {
        // A non-blank current ride id means a ride is ongoing; then the inbox payload is not
        // routed, only an alert or a notification without a target is given.
        val deliveryId = legacyRideRepository.getCurrentRideId()
        val lifecycleCallbacks = context.applicationContext as? MyApplication
        val currentActivityName = lifecycleCallbacks?.activityLifecycleCallbacks?.currentActivityName
        if (deliveryId != null && deliveryId.isNotBlank()) {
            Logger.warn("Push> delivery notice arrived while a rider has ongoing ride.\n$data")
            if (body.isBlank()) {
                return
            }
            if (serviceCallback.isAvailable()) {
                notifyWithChannelSound()
            } else {
                // With a null pendingIntent and a non-null type, showNotification falls back to
                // the splash screen.
                showNotification(
                        title = title,
                        body = body,
                        pendingIntent = null,
                        notificationType = NotificationType.InboxItemArrived
                )
            }
            return
        }
        // While MapActivity is the current activity the inbox push is dropped without alert or
        // notification.
        if (currentActivityName == MapActivity::class.java.name) {
            return
        }

        // These keys also drive notificationTypeOf: any one of the three being present marks an
        // untyped push as InboxItemArrived.
        val deeplinkUrl = data["deeplink"] as String?
        val topicIdentifier = data["topicIdentifier"] as String?
        val inboxItemId = data["inboxItemId"] as String?
        val type = data["type"] as String?

        showNotification(
                title = title,
                body = body,
                pendingIntent = buildInboxIntent(
                        InboxItemPayload(
                                deeplink = deeplinkUrl,
                                topicIdentifier = topicIdentifier,
                                inboxItemId = inboxItemId,
                        )
                ),
                notificationType = NotificationType.Companion.fromString(type) ?: NotificationType.InboxItemArrived,
        )
    }

    /**
     * Unlike most handlers, a push carrying a ride id shows a notification even when the callback
     * reports available, once the ride fetch succeeds.
     */
    private fun handleRideStatus(
        title: String,
        body: String,
        rideId: String?,
        notificationType: NotificationType,
        rideStatus: OrderStatus?,
    ) {
        if (rideId != null && rideStatus != null) {
            // The status write and the ride fetch below run in two independent IO coroutines, so
            // their order of completion is not fixed.
            CoroutineScope(Dispatchers.IO).launch {
                legacyRideRepository.updateRideStatus(rideId, rideStatus)
            }
        }

        if (rideId != null) {
            CoroutineScope(Dispatchers.IO).launch {
                val result = getRideUseCase.executeSafely(GetRideUseCase.Param(rideId))
                // Any non-success result ends the coroutine silently: no notification is shown for
                // the ride.
                val success = result as? Resource.Success ?: return@launch
                val pendingIntent = buildRideIntent(success.data)
                // The notification is posted from the main dispatcher after the ride fetch on IO.
                withContext(Dispatchers.Main) {
                    showNotification(title, body, pendingIntent, notificationType)
                }
            }
        } else if (!body.isBlank()) {
            // Without a ride id, a non-blank body gives an alert when the callback is available,
            // or a plain notification that opens the splash screen.
            if (serviceCallback.isAvailable()) {
                notifyWithChannelSound()
            } else {
                showNotification(
                        title = title,
                        body = body,
                        pendingIntent = null,
                        notificationType = notificationType
                )
            }
        }
    }

    /**
     * When the callback is available the map screen is started directly and neither the location
     * upload nor a notification happens.
     */
    private fun handleDriverEnRoute(title: String, body: String, rideId: String?) {
        if (serviceCallback.isAvailable()) {
            context.startActivity(MapActivity.newIntent(context))
        } else {
            sendLastLocation(rideId)
            val pendingIntent = rideId?.let { riId ->
                val intent = MapActivity.newIntent(context)
                // The ride id hash is the request code, so notifications for different rides keep
                // separate pending intents; for example the id abc gives 96354.
                getActivity(context, riId.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)
            }
            showNotification(
                    title = title,
                    body = body,
                    pendingIntent = pendingIntent,
                    notificationType = NotificationType.RESERVATION_DRIVER_EN_ROUTE
            )
        }
    }

    private fun handleReservationCancel(title: String, body: String, rideId: String?, rideType: RideType?) {
        sendLastLocation(rideId)
        var intent: PendingIntent? = null
        // Only a delivery with a non-blank ride id gets a tap target: the filtered main intent
        // followed by that order's detail screen; every other case leaves intent null and
        // showNotification opens the splash screen.
        if (rideType == RideType.DELIVERY && !rideId.isNullOrBlank()) {
            intent = getActivities(
                    context = context,
                    requestCode = 0,
                    intents = arrayOf(
                            mainNavigator.createFilteredIntent(false, false),
                            OrderDetailActivity.newIntent(context, rideId, false)
                    ),
                    flags = PendingIntent.FLAG_ONE_SHOT,
            )
        }

        // The location upload and the intent above happen even when the body is blank; only the
        // alert or notification is skipped.
        if (body.isBlank()) {
            return
        }

        if (serviceCallback.isAvailable()) {
            notifyWithChannelSound()
        } else {
            showNotification(
                    title = title,
                    body = body,
                    pendingIntent = intent,
                    notificationType = NotificationType.HailingDriverCancelled
            )
        }
    }

    private fun handleHailingExpired(title: String, body: String) {
        // The current ride id is cleared before anything else, whether or not anything is shown.
        legacyRideRepository.setCurrentRideId(null)
        if (serviceCallback.isAvailable()) {
            notifyWithChannelSound()
        } else {
            // If the package has no launch intent, the function returns and no notification is
            // shown.
            val intent = launchIntent() ?: return
            showNotification(title, body, getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT), NotificationType.HailingExpired)
        }
    }

    private fun handleRideAssigned(rideId: String?) {
        // A null ride id is passed through, which also makes sendLastLocation return without
        // uploading.
        legacyRideRepository.setCurrentRideId(rideId)
        sendLastLocation(rideId)
    }

    private fun handleSendBirdMessage(sendBirdDataModel: SendBirdDataModel) {
        val sbMessage = sendBirdDataModel.sendbirdMessage
        // The title is always the new chat message string, whatever title the push carried.
        val sbTitle = context.getString(R.string.new_chat_msg)
        if (sbMessage.isBlank()) {
            return
        }
        if (sendBirdDataModel.sendBirdUserType == SendBirdUserType.RIDER) {
            return
        }
        val messageId = sendBirdDataModel.messageId
        val sbRideId = sendBirdDataModel.channel.rideId
        val sbChannelName = sendBirdDataModel.channel.chatUrl
        // driverId holds the current ride id and is compared with the ride id of the chat channel
        // below.
        val driverId = legacyRideRepository.getCurrentRideId()
        val lifecycleCallbacks = context.applicationContext as? MyApplication
        val currentActivityName = lifecycleCallbacks?.activityLifecycleCallbacks?.currentActivityName
        // nothing is shown while the user is in RideDetailActivity or TripDetailActivity
        if (!arrayOf(RideDetailActivity::class.java.name, TripDetailActivity::class.java.name)
                        .contains(currentActivityName)
        ) {
            if (driverId != null && sbRideId == driverId) {
                // chat of the ongoing ride: open the chat screen directly
                showSendBirdChatNotification(sbRideId, sbTitle, sbMessage, messageId)
            } else if (driverId != null && sbRideId != driverId) {
                // chat of another ride: open it through the splash screen
                showChatNotification(sbRideId, sbChannelName, sbTitle, sbMessage)
            } else { // no ongoing ride; skipped while in OrderDetailActivity or ChatActivity
                // Without an ongoing ride, a notification opening the chat through the splash
                // screen is shown unless OrderDetailActivity or ChatActivity is current.
                val arr = arrayOf(OrderDetailActivity::class.java.name, ChatActivity::class.java.name)
                if (!arr.contains(currentActivityName)) {
                    showChatNotification(sbRideId, sbChannelName, sbTitle, sbMessage)
                }
            }
        }
    }

    /**
     * A blank body skips the accessibility lookup as well as the notification.
     */
    private fun launchDataNotification(title: String, body: String, data: Map<*, *>) {
        if (body.isBlank()) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // ticket_id must parse as an int; for example 17 with listAvailable true gives the
            // main, ticket list and ticket 17 detail intents in that order, while a missing or
            // non-numeric id or a failed lookup leaves pendingIntent null and the splash screen is
            // used.
            val ticketId = (data["ticket_id"] as String?)?.toIntOrNull()
            val result = checkIssueTicketAccessibilityUseCase.executeSafely(Unit)
            val isListAvailable = result is Resource.Success &&
                    result.data.listAvailable
            val pendingIntent = ticketId?.takeIf { isListAvailable }?.let {
                getActivities(
                        context = context,
                        requestCode = 0,
                        intents = arrayOf(
                                mainNavigator.createFilteredIntent(false, false),
                                IssueTicketListActivity.createIntent(context),
                                IssueTicketDetailActivity.createIntent(context, it)
                        ),
                        flags = PendingIntent.FLAG_ONE_SHOT,
                )
            }
            showNotification(
                title = title,
                body = body,
                notificationType = NotificationType.CsTicketUpdate,
                pendingIntent = pendingIntent
            )
        }
    }

    /**
     * The notification is only posted when the callback is not available; the phase update below
     * runs in either case.
     */
    private fun handleDispatchPhase(title: String, body: String, rideId: String?, dispatchPhase: Int?) {
        if (!serviceCallback.isAvailable()) {
            // A missing launch intent returns from the whole function, so the dispatch phase
            // update below is also skipped.
            val intent = launchIntent() ?: return
            showNotification(title, body, getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT), NotificationType.DISPATCH_PHASE_EXPIRED)
        }

        if (rideId != null && dispatchPhase != null) {
            CoroutineScope(Dispatchers.Main).launch {
                // The next phase is sent: a push with dispatch_phase 2 stores phase 3.
                updateRideDispatchPhaseUseCase.executeSafely(RideDispatchPhaseUseCase.Param(rideId, dispatchPhase + 1))
            }
        }
    }

    private fun handleHailingFinished(title: String, body: String, rideId: String?) {
        // Clearing the ride id and the location upload happen before the blank-body check, so they
        // run even for a push with no text.
        legacyRideRepository.setCurrentRideId(null)
        sendLastLocation(rideId)
        if (body.isBlank()) {
            return
        }
        if (serviceCallback.isAvailable()) {
            notifyWithChannelSound()
        } else {
            showNotification(
                    title = title,
                    body = body,
                    pendingIntent = null,
                    notificationType = NotificationType.HailingFinished
            )
        }
    }

    /**
     * Shared by HailingStarted, HailingDriverAssigned and HailingPickUpArrived; it records the
     * ride as current before uploading the location.
     */
    private fun handleHailingWithType(title: String, body: String, rideId: String?, notificationType: NotificationType) {
        legacyRideRepository.setCurrentRideId(rideId)
        sendLastLocation(rideId)

        if (body.isBlank()) {
            return
        }
        if (serviceCallback.isAvailable()) {
            notifyWithChannelSound()
        } else {
            showNotification(
                    title = title,
                    body = body,
                    pendingIntent = null,
                    notificationType = notificationType,
            )
        }
    }

    private fun showNotification(title: String, body: String, pendingIntent: PendingIntent?, notificationType: NotificationType?) {
        // Only an empty body is dropped here; a body of spaces still posts, which is why several
        // callers check isBlank first.
        if (body.isEmpty()) return
        val channelSound = preference.notificationSound.toUri(context)
        // muteVibrate is true exactly when the stored sound setting is Mute.
        val muteSound = preference.notificationSound == NotificationSound.Mute
        // Cases are checked in order: an available callback with no type gets an empty intent,
        // otherwise a missing pendingIntent gets the splash screen with CLEAR_TOP, otherwise the
        // caller's intent is used as is.
        val intent = when {
            serviceCallback.isAvailable() && notificationType == null -> {
                // empty intent for an untyped push while the callback reports available
                getActivity(context, 0, Intent(), PendingIntent.FLAG_ONE_SHOT)
            }

            pendingIntent == null -> {
                val intent = Intent(context, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            }

            else -> {
                pendingIntent
            }
        }
        pushMessageHandler.sendNotification(
                title = title,
                message = body,
                pendingIntent = intent,
                customSound = channelSound,
                muteVibrate = muteSound
        )
    }

    /**
     * The alert always fires; the sound is played only when the stored setting is not Mute.
     */
    private fun notifyWithChannelSound() {
        val channelSound = preference.notificationSound.toUri(context)
        val muteSound = preference.notificationSound == NotificationSound.Mute
        pushMessageHandler.alert()
        if (!muteSound) {
            pushMessageHandler.playSound(customSound = channelSound)
        }
    }

    private fun launchIntent(): Intent? {
        // Returns null when the package has no launcher entry; setPackage(null) removes the
        // package limit, and the assignment replaces all existing flags with NEW_TASK and
        // RESET_TASK_IF_NEEDED.
        return context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            setPackage(null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }
    }

    private fun notificationTypeOf(data: Map<*, *>): NotificationType? {
        // A sendbird key wins over everything: a payload with both sendbird and a known type is
        // handled as SendBird; an unknown type string falls through to the inbox key check.
        return when {
            data["sendbird"] != null -> {
                NotificationType.SendBird
            }

            NotificationType.Companion.fromString(data["type"] as String?) != null -> {
                NotificationType.Companion.fromString(data["type"] as String?)
            }

            hasInboxKeys(data) -> {
                NotificationType.InboxItemArrived
            }

            else -> {
                null
            }
        }
    }

    private fun showSendBirdChatNotification(
        rideId: String,
        title: String,
        message: String,
        messageId: Long?,
    ) {
        // The message id is stored only when a notification is built, not when the callback is
        // available and only an alert sounds.
        if (serviceCallback.isAvailable()) {
            notifyWithChannelSound()
        } else {
            // The chat is opened by ride id, and the ride id hash is the request code, so each
            // ride keeps its own pending intent.
            val intent = ChatActivity.createIntentByUuid(context, rideId)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            showNotification(title, message, getActivity(context, rideId.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT), NotificationType.SendBird)
            preference.sendbirdLastMessageId = messageId
        }
    }

    /**
     * show sendbird chat push
     */
    private fun showChatNotification(
        rideId: String,
        channelName: String,
        title: String,
        message: String,
    ) {
        // The chat is reached through the splash screen with a Chat event, not by starting
        // ChatActivity directly.
        val intent = SplashActivity.createIntent(context, SplashEvent.Chat(rideId = rideId)).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // The request code comes from the channel name hash rather than the ride id, so each
        // channel gets its own pending intent.
        val pendingIntent = getActivity(context, channelName.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)
        showNotification(
                title = title,
                body = message,
                pendingIntent = pendingIntent,
                notificationType = NotificationType.SendBird
        )
    }

    /**
     * True for any non-null value, whatever its type, including an empty string.
     */
    private fun hasKey(
        data: Map<*, *>,
        key: String,
    ) = data[key] != null

    /**
     * Any one of the three inbox keys is enough.
     */
    private fun hasInboxKeys(data: Map<*, *>) =
            hasKey(data, "deeplink")
                    || hasKey(data, "topicIdentifier")
                    || hasKey(data, "inboxItemId")

    /**
     * Sends the last known location for the given ride, only when fine location permission is granted.
     */
    private fun sendLastLocation(rideId: String?) {
        // A null ride id ends here, before any permission check.
        if (rideId == null) return
        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        if (hasPermission != PackageManager.PERMISSION_GRANTED) return
        try {
            // Failures while getting the client or requesting the location are logged and
            // otherwise ignored, so the push handling continues.
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            // The callback runs later, after sendLastLocation has returned; a null last location
            // sends nothing.
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let { his ->
                    legacyRideRepository.updateRiderLocation(rideId, UpdateRiderLocationParam(location = LocationInfoModel(
                                    lat = his.latitude,
                                    lng = his.longitude,
                                    timestamp = his.time.toTimestampOrNull()
                            ))
                    ).subscribe {
                        // The subscription only logs the coordinates sent; the update result is
                        // not used.
                        Logger.debug("__ FireBaseMessaging Location Update to ${his.latitude},${his.longitude}")
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged through logException and not rethrown.
            e.logException()
        }
    }

    private fun buildInboxIntent(payload: InboxItemPayload): PendingIntent? {
        // Returns null when the router cannot resolve the payload; showNotification then falls
        // back to the splash screen.
        val deeplinkIntent = InboxDeeplinkRouter.createIntent(context, payload) ?: return null
        return getActivities(
                context = context,
                requestCode = 0,
                intents = arrayOf(
                        mainNavigator.createFilteredIntent(false, false),
                        deeplinkIntent
                ),
                flags = PendingIntent.FLAG_ONE_SHOT,
        )
    }

    /**
     * The ride id hash is the request code for both branches, keeping pending intents of different
     * rides apart.
     */
    private fun buildRideIntent(rideModel: RideModel): PendingIntent {
        // A null status counts as not ongoing and gets the trip detail target.
        return if (rideModel.rideStatus?.isOngoing == true) {
            getActivity(context, rideModel.id.hashCode(), MapActivity.newIntent(context), PendingIntent.FLAG_ONE_SHOT)
        } else {
            getActivities(
                    context = context,
                    requestCode = rideModel.id.hashCode(),
                    intents = arrayOf(
                            mainNavigator.createFilteredIntent(false, false),
                            TripDetailActivity.newIntent(context, rideModel)
                    ),
                    flags = PendingIntent.FLAG_ONE_SHOT,
            )
        }
    }

    /**
     * Consulted before each alert or notification; true means an alert and sound instead of a
     * tappable notification in most handlers.
     */
    interface ServiceCallback {
        fun isAvailable(): Boolean
    }
}

// The push data as the repositories take it: its string entries.
private fun Map<*, *>.stringEntries(): Map<String, String> =
    entries.mapNotNull { (key, value) -> if (key is String && value is String) key to value else null }.toMap()

/**
 * Non-string keys and values are dropped before building the message; for example ri mapped to 42
 * and x mapped to the number 5 keeps only ri.
 */
private fun MyRemoteMessage(data: Map<*, *>, sentTime: Long) =
    io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage(data.stringEntries(), sentTime)

/**
 * Passes the same string-only view of the payload to the repository.
 */
private fun RideRepository.onPushMessage(data: Map<*, *>, timeStamp: Long) =
    onPushMessage(data.stringEntries(), timeStamp)

/**
 * Builds the SendBird model from the string entries only, with the given send time and resource
 * helper.
 */
private fun SendBirdDataModel.Companion.newInstance(data: Map<*, *>, sentTime: Long, resourceProvider: ResourceHelper) =
    newInstance(data.stringEntries(), sentTime, resourceProvider)

// The rider's position as the location update sends it.
private fun LocationInfoModel(lat: Double, lng: Double, timestamp: Long?) =
    io.cyvenor.tada.common.models.LocationInfoModel(latitude = lat, longitude = lng, tMilliSecond = timestamp)

/**
 * Gives the promotion provider the createIntent name used by sendCouponIssuedNotification.
 */
private fun PromotionIntentProvider.createIntent(): Intent = createPromotionIntent()

/**
 * Resolves the inbox payload to an intent; a null result makes buildInboxIntent return null.
 */
private fun InboxDeeplinkRouter.createIntent(context: Context, payload: InboxItemPayload): Intent? = resolve(context, payload)

// A ride under way: from pickup until it is in use.
private val OrderStatus.isOngoing: Boolean
    get() = isInProgress()
