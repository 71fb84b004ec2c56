/*
 * Hands each collected driver dialog, null included, to the activity's showDriverDialog.
 */
package io.cyvenor.tada.rider.view.main

internal class ResultCollector(
    private val activity: MapActivity,
) : suspend (DriverDialog?) -> Unit {
    override suspend fun invoke(value: DriverDialog?) = activity.showDriverDialog(value)
}
