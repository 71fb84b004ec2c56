package app.norbebex

import io.cyvenor.tada.rider.R

/** String resource ids of the child-friendly row and its preview. */
object ButtonComposables {
    @JvmField val childFriendlyLabel: Int = R.string.child_friendly
    @JvmField val previewTitle: Int = R.string.row_preview_title
    @JvmField val previewDescription: Int = R.string.row_preview_description
}
