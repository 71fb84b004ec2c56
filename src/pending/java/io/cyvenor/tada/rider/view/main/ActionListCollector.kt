/*
 * Logs the size of each list received, then passes the list to the activity to show.
 */
package io.cyvenor.tada.rider.view.main

import logging.Logger

internal class ActionListCollector(
    private val activity: MapActivity,
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(value: List<*>) {
        Logger.log("Action modal collected!!: ${value.size}")
        activity.showActionList(value)
    }
}
