package io.cyvenor.tada.rider.view.history.tripdetail

import app.fare.display.getCountryCodeFromPhone as countryCodeOf
import app.map.MapWrapper
import com.google.android.gms.maps.UiSettings
import io.cyvenor.tada.rider.data.legacy.app.RideGpsLog

// The trip detail map reads these members in getter form.

internal fun MapWrapper.getUiSettings(): UiSettings = uiSettings

internal fun RideGpsLog.getDrivingRoutePolyline(): String? = drivingRoutePolyline

/** The country code of a phone number given in full, "+84..." giving "VN"; null for others. */
internal fun getCountryCodeFromPhone(phone: String): String? = phone.countryCodeOf()

// The trip detail opens the main screen at a start destination under the createIntent name.
internal fun io.cyvenor.tada.rider.feature.main.gnb.MainActivity.Companion.createIntent(
    context: android.content.Context,
    args: app.event.DeepLinkDestinationRequest,
): android.content.Intent = createStartIntent(context, args)

// The trip detail opens the chat of a ride by its id, and asks whether that chat was open
// a moment ago (one of the last two opened), under these names.
internal fun io.cyvenor.tada.rider.view.chat.ChatActivity.Companion.newIntent(
    context: android.content.Context,
    rideId: String,
): android.content.Intent = createIntentByUuid(context, rideId)

internal fun io.cyvenor.tada.rider.view.chat.ChatActivity.Companion.isEntered(rideId: String): Boolean =
    isRideRecentlyOpened(rideId)

// The trip detail opens a ride's issue ticket under the newIntent name.
internal fun io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity.Companion.newIntent(
    context: android.content.Context,
    ticketId: Int,
): android.content.Intent = createIntent(context, ticketId)

/** A contact button's state: an inactive one can't be pressed and shows as not activated. */
internal fun android.view.View.setActiveState(active: Boolean) {
    isEnabled = active
    isActivated = active
}

// The trip detail names the toast's backdrop its style.
internal fun app.overlay.ToastMessage.Companion.fromActivity(
    lifecycleScope: androidx.lifecycle.LifecycleCoroutineScope,
    activity: android.app.Activity,
    text: CharSequence,
    gravity: Int,
    style: app.overlay.FeatureFlags,
) = fromActivity(lifecycleScope, activity, text, gravity = gravity, backgroundColor = style)

/** Whether the chat message is a preset one shown in the rider's language. */
internal val io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel.isLocalizedMessage: Boolean
    get() = isLocalizedMessage()
