/*
 * Starts MapActivity from the given OrderFromMapActivity with the intent MapActivity builds from
 * its context.
 */
package io.cyvenor.tada.rider.view.main.frommap

import io.cyvenor.tada.rider.view.main.MapActivity

class MapStarter(private val activity: OrderFromMapActivity) {
    fun invokeStart() {
        activity.startActivity(
            MapActivity.newIntent(activity.asContext())
        )
    }
}
