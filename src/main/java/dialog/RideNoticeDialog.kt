package dialog

import android.content.Context
import app.dialog2.RideConfirmDialog

/** The ride notice: photo, title, a line under it and the message. */
typealias RideNoticeDialog = RideConfirmDialog

fun RideNoticeDialog(
    context: Context,
    title: String?,
    message: String?,
    imageUrl: String?,
    buttonText: String?,
    onConfirm: () -> Unit,
): RideConfirmDialog = RideConfirmDialog(
    context,
    imageUrl,
    title.orEmpty(),
    buttonText.orEmpty(),
    message.orEmpty(),
    onConfirm,
)
