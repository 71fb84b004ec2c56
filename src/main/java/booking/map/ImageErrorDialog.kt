package booking.map

import android.content.Context
import app.dialog2.AutoCloseDialog

/** The dialog the location picture shows when it fails to load: the error's message, closing by itself. */
internal fun PhotoRotateDialog(context: Context, message: String): AutoCloseDialog =
    AutoCloseDialog(context, null, message)
