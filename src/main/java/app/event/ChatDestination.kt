package app.event

import android.net.Uri

/** The chat screen to open, named by its deep link. */
data class ChatDestination(
    val uri: Uri
)
