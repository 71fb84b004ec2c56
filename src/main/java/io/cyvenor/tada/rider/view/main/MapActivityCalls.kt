/*
 * Gives MapActivity short names for calls into analytics, preferences, the drawer state, the inbox
 * modal builder, the live-location button, the driver card, chat, push registration, payment icons
 * and the web view screen. Most members forward the same arguments to one call or field of the
 * receiver. A few fix an argument, adapt a lambda to a listener interface, or return a constant.
 * None hold state of their own, so each behaves as the member it calls.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsTracker
import app.base.DrawerState
import app.base.InboxDeeplinkRouter
import app.channel.LocationSharingState
import app.inbox2.InboxDetailDialogFragment
import app.map.GeoMath
import app.navigation.RideOptionsIntentProvider
import app.preferences.PreferenceStorage
import app.util.AutoDisposable
import android.app.Activity
import android.content.Context
import app.chat.ChatManager
import app.chat.ConnectionListener
import app.locale.Currency2
import app.ride.card.DriverCardView
import event.ValueEvent
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.getMainText
import io.cyvenor.tada.rider.view.custom.CustomPaymentIcon
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import payment3.PaymentMethod2
import app.push.PushRegistrar
import io.cyvenor.tada.rider.MyApplication
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.Intent
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.view.custom.MvlLiveLocationButton
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import org.joda.time.DateTime

// The names MapActivity calls on classes that stand in the tree under other names.

internal fun AnalyticsTracker.logScreen(screenName: String) = trackScreenOpened(screenName)

/**
 * Both ride events pass the whole ride on, leaving the tracker to pick the fields it logs.
 */
internal fun AnalyticsTracker.logCouponUsed(ride: RideModel) = trackVoucherUsed(ride)

internal fun AnalyticsTracker.logRideStarted(ride: RideModel) = trackTripStarted(ride)

internal fun AutoDisposable.bindTo(lifecycle: Lifecycle) = bindLifecycle(lifecycle)

/**
 * The two false flags match the ones the linked-account login passes to createFilteredIntent when
 * it opens the main screen.
 */
internal fun RideOptionsIntentProvider.mainIntent(): Intent = createFilteredIntent(false, false)

/**
 * The result is nullable, so callers must check it before starting anything with it.
 */
internal fun InboxDeeplinkRouter.create(context: Context, payload: InboxItemPayload): Intent? = resolve(context, payload)

/**
 * Forwards to the same GeoMath call as distance in MapFragmentCalls, under a name of its own.
 */
internal fun GeoMath.distanceMeters(from: TadaLatLng, to: TadaLatLng): Double = distanceBetween(from, to)

/**
 * Starts the builder the inbox modal is set up through; the following functions set its content,
 * its first-item flag and its two listeners.
 */
internal fun InboxDetailDialogFragment.Companion.builder(): InboxDetailDialogFragment.Builder = newBuilder()

internal fun InboxDetailDialogFragment.Builder.inboxDetail(inboxDetail: InboxDetailModel) = setInboxDetails(inboxDetail)

internal fun InboxDetailDialogFragment.Builder.isFirst(first: Boolean) = setFirst(first)

/** The skip button closes the modal without its action. */
internal fun InboxDetailDialogFragment.Builder.onDismiss(block: () -> Unit) =
    setOnSkipClickListener(object : InboxDetailDialogFragment.OnSkipClickListener {
        // The fragment argument is dropped, so the block runs without a reference to the modal.
        override fun onSkipClick(fragment: InboxDetailDialogFragment) = block()
    })

/**
 * Done counts as the modal's action and runs through the same no-argument form as the skip
 * handler.
 */
internal fun InboxDetailDialogFragment.Builder.onAction(block: () -> Unit) =
    setOnDoneClickListener(object : InboxDetailDialogFragment.OnDoneClickListener {
        override fun onDoneClick(fragment: InboxDetailDialogFragment) = block()
    })

internal fun MvlLiveLocationButton.setHideLiveLocationMessage(hide: Boolean) {
    hideLiveLocationMessage = hide
}

/**
 * Any argument of the click callback is ignored and the listener runs with none.
 */
internal fun MvlLiveLocationButton.setOnToggleClickListener(listener: () -> Unit) =
    setLiveLocationClickListener { listener() }

internal fun MvlLiveLocationButton.setOnMessageCloseListener(listener: () -> Unit) =
    setPopupClickListener { listener() }

/** The button runs no timer of its own; leaving a ride state stops its animation. */
internal fun MvlLiveLocationButton.stopTimer() = clearAnimation()

/** The guide popup counts as shown once sharing has started. */
internal fun MvlLiveLocationButton.bind(status: LocationSharingState, startedAt: DateTime?, endsAt: DateTime?, region: Region?) =
    updateLiveLocationState(status, startedAt != null, endsAt, region)

/**
 * FCM and HMS tokens go to separate preferences, so one stored token never replaces the other.
 */
internal fun PreferenceStorage.saveFcmToken(token: String) {
    fcmToken = token
}

internal fun PreferenceStorage.saveHmsToken(token: String) {
    hmsToken = token
}

internal fun PreferenceStorage.region(): RegionModel? = getRegion()

internal fun PreferenceStorage.displayName(): String = name

/** A finished reservation needs no more status popups. */
internal fun PreferenceStorage.markReservationCompleted(rideId: String) = removeReservationRideStatusPopup(rideId)

/**
 * Reads the isTripStarted preference that setShouldLogRideStart writes, named after what
 * MapActivity uses it for.
 */
internal fun PreferenceStorage.shouldLogRideStart(): Boolean = isTripStarted

internal fun PreferenceStorage.setShouldLogRideStart(value: Boolean) {
    isTripStarted = value
}

/** The ride whose driver-arrived notice was confirmed last. */
internal fun PreferenceStorage.lastDriverDialogRideId(): String = latestConfirmedPickupArrivalId

/**
 * Writes the id that lastDriverDialogRideId reads back.
 */
internal fun PreferenceStorage.setLastDriverDialogRideId(rideId: String) {
    latestConfirmedPickupArrivalId = rideId
}

/**
 * These drawer properties only rename fields. Each click callback is nullable and passes through
 * as it is.
 */
internal val DrawerState.isOpen: Boolean get() = isOpened
internal val DrawerState.userName: String get() = name
internal val DrawerState.onWalletClick: (() -> Unit)? get() = walletLayoutClickEvent
internal val DrawerState.onPoweredByClick: (() -> Unit)? get() = poweredByMvlImageClickEvent
internal val DrawerState.onReferralClick: (() -> Unit)? get() = referralBoxClickEvent
internal val DrawerState.onExitClick: (() -> Unit)? get() = exitLayoutClickEvent
internal val DrawerState.onBannerClick: (() -> Unit)? get() = bannerClickEvent
internal val DrawerState.onClutchEventClick: (() -> Unit)? get() = clutchEventClickEvent
internal val DrawerState.onClutchMvpExchangeClick: (() -> Unit)? get() = clutchExchangeEventClickEvent
internal val DrawerState.rating: String get() = rate
internal val DrawerState.isRatingVisible: Boolean get() = isRateVisible
internal val DrawerState.isReferralVisible: Boolean get() = isReferralBoxVisible
internal val DrawerState.isReferralBlocked: Boolean get() = isReferralBlockVisible
internal val DrawerState.isPoweredByVisible: Boolean get() = isPoweredByMvlImageVisible
internal val DrawerState.isCorporateAccount: Boolean get() = isCorporateAccountVisible
internal val DrawerState.isWalletVisible: Boolean get() = isWalletLayoutVisible
internal val DrawerState.isClutchMvpExchangeVisible: Boolean get() = isClutchExchangeEventVisible
/**
 * The clutch event's title and subtitle serve as the drawer's info and sub-info lines.
 */
internal val DrawerState.infoText: String get() = clutchEventTitle
internal val DrawerState.subInfoText: String get() = clutchEventSubTitle

/**
 * The ride id is the key; a ride counts as having chat history when the chat screen reports it as
 * recently opened.
 */
internal fun ChatActivity.Companion.hasChatHistory(rideId: String): Boolean = isRideRecentlyOpened(rideId)

internal fun LocationViewModel.refreshLocation() = retryIfLoading()

/**
 * A property with a getter, so each read calls getResults again.
 */
internal val LocationViewModel.currentLocation get() = getResults()

/** No region lists a default product for "not available" places. */
internal fun Region.isNaDefaultProduct(): Boolean = false

/** The same rule read as a property, as the home tab reads it. */
@get:JvmName("isNaDefaultProductValue")
internal val Region.isNaDefaultProduct: Boolean get() = isNaDefaultProduct()

/**
 * Assigning a StateFlow's value emits only when it differs from the current one; setting the same
 * Boolean twice notifies collectors once.
 */
internal fun MutableStateFlow<Boolean>.update(value: Boolean) {
    this.value = value
}

internal fun MapActivity.hideKeyboard(activity: Activity) = hideSoftKeyboard(activity)

internal fun MyApplication.onPushTokenUpdated() = refreshPushToken()

/**
 * The callbacks are wrapped in new lambdas with the same behaviour before being passed to
 * register.
 */
internal fun PushRegistrar.requestToken(context: Context, onToken: (String) -> Unit, onError: (Exception) -> Unit) =
    register(context, { onToken(it) }, { onError(it) })

internal val SelectedPlace.mainText: String get() = getMainText()

/**
 * Each read calls get() on the event.
 */
internal val <T> ValueEvent<T>.value: T get() = get()

internal val Currency2.code: String get() = code()

internal fun CancelReasonType.isRebookAvailable(): Boolean = isRebookAvailable

/** The payment method a booking names by its code; an unknown code is cash. */
internal fun PaymentMethod2.PaymentMethodTypeMapper.from(code: String?): PaymentMethod2 = fromCode(code)

/**
 * Every call passes the same fixed handler id to the chat manager.
 */
internal fun ChatManager.connect(onConnected: () -> Unit) =
    connect("_Map/CONNECTION_HANDLER_UNREAD", ConnectionListener { onConnected() })

/**
 * create builds the card layout, and RideData and Extras build the two parameters that
 * DriverCardView.bind takes.
 */
internal fun DriverCardView.CardLayoutFactory.create(context: Context, region: Region?) = createLayout(context, region)

/**
 * Named like a constructor but declared on CardLayoutFactory; it builds a DriverCardParam from the
 * ride and the acceptance callback.
 */
internal fun DriverCardView.CardLayoutFactory.RideData(ride: RideModel, onAcceptanceClicked: () -> Unit) =
    DriverCardView.DriverCardParam(ride, onAcceptanceClicked)

internal fun DriverCardView.CardLayoutFactory.Extras(rate: Float?, acceptanceRatio: Float?) =
    DriverCardView.LegitRateParam(rate, acceptanceRatio)

internal fun DriverCardView.bind(param: DriverCardView.DriverCardParam, rate: DriverCardView.LegitRateParam) =
    bindCard(param, rate)

internal fun CustomPaymentIcon.setPaymentType(paymentMethod: PaymentMethod2?) {
    paymentType = paymentMethod
}

internal fun CustomPaymentIcon.setStudentFleet(studentFleet: Boolean) {
    this.studentFleet = studentFleet
}

/**
 * Forwards the arguments in order, with the close-button flag passed by the parameter name the
 * target uses.
 */
internal fun CustomWebViewActivity.Companion.createIntent(
    context: Context,
    url: String,
    fill: Boolean,
    bridge: CustomWebViewActivity.AndroidBridge?,
    showCloseButton: Boolean,
): Intent = createUrlIntent(context, url, fill, bridge, showCloseBtn = showCloseButton)
/**
 * True only for DRIVER_CANCELED; every other status gives false.
 */
internal fun app.locale.OrderStatus.isDriverCanceled(): Boolean = this == app.locale.OrderStatus.DRIVER_CANCELED
