package app.norbebex

import io.cyvenor.tada.rider.R

/** Drawable resource ids of the child-friendly row. */
object Drawables {
    @JvmField val IC_NORBEBEX: Int = R.drawable.ic_info
}
