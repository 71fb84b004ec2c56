package io.cyvenor.tada.rider.view

/**
 * An activity hosting an idle screen that shows a loading skeleton while the screen's jobs run.
 */
interface MainHost {
    /** The number of the idle screen's running jobs changed; the skeleton shows while it is above 0. */
    fun updateSkeleton(count: Int)

    /** The idle screen's view is gone: its skeleton is hidden. */
    fun clearSkeleton()
}
