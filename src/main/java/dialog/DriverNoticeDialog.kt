package dialog

import android.content.Context
import app.dialog2.RideDetailDialog

/** The driver notice: photo, title, a line under it, the message and a closing text. */
typealias DriverNoticeDialog = RideDetailDialog

fun DriverNoticeDialog(
    context: Context,
    title: String?,
    message: String?,
    imageUrl: String?,
    buttonText: String?,
    subText: String?,
    onConfirm: () -> Unit,
): RideDetailDialog = RideDetailDialog(
    context,
    imageUrl,
    title.orEmpty(),
    buttonText.orEmpty(),
    message.orEmpty(),
    subText.orEmpty(),
    onConfirm,
)
