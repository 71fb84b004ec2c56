package walletkit

import android.net.Uri

/**
 * A link to another app: uri opens it, fallbackUri (its store page) is opened when nothing handles uri.
 */
data class ExternalLink(
    val uri: Uri,
    val fallbackUri: Uri
)
