package io.cyvenor.tada.rider.view.ridedetail

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.cyvenor.tada.rider.model.region.Region
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.livedata.ActionEvent
import app.ridedetail.RideDetailViewModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import app.util.getDistanceIconRes
import extensions.setOnSafeClickListener

/*
 * The forms in which RideDetailActivity calls the view helpers, joined to the helpers.
 */

internal fun setOnSafeClickListener(view: View, onSafeClick: (View) -> Unit) =
    view.setOnSafeClickListener(onSafeClick)

/** The background of the acceptance-rate badge for this rate in percent. */
@DrawableRes
internal fun Int.getDistanceIconRes(): Int = getDistanceIconRes(this)

internal val RideDetailActivity.context: Context
    get() = this

/**
 * The refreshed ride, once per fetch: the view model publishes the ride status response (its
 * ongoing ride) wrapped in an ActionEvent.
 */
internal val RideDetailViewModel.rideDetailLiveData: LiveData<RideModel?>
    get() = rideDetail.map {
        when (val content = (it as? ActionEvent<*>)?.getContentIfNotHandled()) {
            is GetRideResponse -> content.ongoing
            else -> content as? RideModel
        }
    }

internal val RideDetailViewModel.sendBirdDataLiveData: LiveData<SendBirdDataModel>
    get() = getSendBirdDataLiveData()

internal fun RideLayoutHost.LayoutFactory.create(context: Context, region: Region?): ConstraintLayout =
    createLayout(context, region)

/** Whether the message is a preset one shown in the rider's language. */
internal val SendBirdDataModel.isLocalizedMessage: Boolean
    get() = isLocalizedMessage()

// The ride detail opens the chat of a ride by its id, and asks whether that chat was open
// a moment ago (one of the last two opened), under these names.
internal fun io.cyvenor.tada.rider.view.chat.ChatActivity.Companion.createIntent(
    context: android.content.Context,
    rideId: String,
): android.content.Intent = createIntentByUuid(context, rideId)

internal fun io.cyvenor.tada.rider.view.chat.ChatActivity.Companion.isChatAvailable(rideId: String): Boolean =
    isRideRecentlyOpened(rideId)

// The ride detail names the notification's parts this way.
internal fun app.notification.NotificationHelper.showNotification(
    title: String,
    message: String,
    contentIntent: android.app.PendingIntent,
    ringtone: android.net.Uri?,
    isSilent: Boolean,
) = showNotification(title, message, intent = contentIntent, uri = ringtone, silent = isSilent)

/** A place's label as the ride detail rows show it: its name, else its address. */
internal val io.cyvenor.tada.common.models.LocationInfoModel.label: String
    get() = app.base2.getDisplayName(this)
