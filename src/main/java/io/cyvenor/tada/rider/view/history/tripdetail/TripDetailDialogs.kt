package io.cyvenor.tada.rider.view.history.tripdetail

import android.content.Context
import app.dialog2.ConfirmDialog
import app.dialog2.MessageDialog
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType

/*
 * The dialogs TripDetailActivity shows, under the names it shows them by, on the app's dialogs.
 */

/**
 * A chat message of the ride's driver: sender, car, time and text, with a reply button that
 * opens the chat. It is the app's confirm dialog with the message content.
 */
class ChatMessageDialog(context: Context, content: Content) {

    data class Content(
        val senderName: String,
        val carProfile: String?,
        val sentTime: String?,
        val message: String,
        val isLocalizedMessage: Boolean,
        val onReplyClick: (() -> Unit)? = null,
    )

    private val dialog = ConfirmDialog(
        context,
        ConfirmDialog.Param(
            content.senderName,
            content.carProfile,
            content.sentTime,
            content.message,
            content.isLocalizedMessage,
            onConfirm = content.onReplyClick,
        ),
    )

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

/**
 * The app's message dialog from the trip detail's argument names. A neutral button only closes
 * the dialog, which a cancelable dialog does by itself, so it adds no third button.
 */
internal fun CommonDialog(
    context: Context,
    title: String?,
    message: String? = null,
    negativeButtonText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    positiveButtonText: String? = null,
    onPositiveClick: (() -> Unit)? = null,
    neutralButtonText: String? = null,
    showNeutralButton: Boolean = false,
    cancelable: Boolean = true,
): MessageDialog = MessageDialog(
    context,
    title,
    bodyText = message,
    negativeText = negativeButtonText,
    negativeAction = onNegativeClick,
    positiveText = positiveButtonText,
    positiveAction = onPositiveClick,
    cancelable = cancelable || showNeutralButton && neutralButtonText != null,
)

/**
 * A cancelled advance booking can be booked again while its start is more than 30 minutes away.
 */
internal fun RideModel.canRebookReservationRide(): Boolean =
    rideType == RideType.RESERVED_RIDE && rideStatus.isCanceled() &&
        reservationRideStartTime.minusMinutes(30).isAfterNow

/**
 * An observer of one-time events that hands each event's content, once, to [onEvent] in the
 * type the screen reads it as.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> EventObserver(onEvent: (T) -> Unit): androidx.lifecycle.Observer<app.livedata.ActionEvent<T>> =
    androidx.lifecycle.Observer { event -> event.getContentIfNotHandled()?.let { onEvent(it as T) } }
