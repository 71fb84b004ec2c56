package resources

import io.cyvenor.tada.rider.R

/**
 * Drawables the shared compose buttons draw.
 */
object IconResources {
    /** The "more" (three dots) icon. */
    val moreIcon: Int = R.drawable.ic_more
}
