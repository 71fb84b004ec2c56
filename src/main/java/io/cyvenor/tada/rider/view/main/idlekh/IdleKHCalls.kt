package io.cyvenor.tada.rider.view.main.idlekh

import android.content.Context
import android.location.Location
import app.analytics.AnalyticsTracker
import app.location4.FusedLocationProviderClient2
import app.network4.ConnectivityProvider
import io.cyvenor.tada.rider.data.legacy.app.param.PrepareProductSearch
import io.cyvenor.tada.rider.view.mission.MissionActivity

/** Logs a product search of the idle screen and whether it succeeded. */
internal fun AnalyticsTracker.logProductSearch(searchParam: PrepareProductSearch, success: Boolean) =
    trackProductSearch(searchParam, success)

/** Whether the device has a working network now, under the name the idle view models call. */
internal fun ConnectivityProvider.isConnected(context: Context): Boolean = isNetworkAvailable(context)

/** The mission screen opened on the given pinned mission. */
internal fun MissionActivity.Companion.newIntent(context: Context, missionId: String?) = createIntent(context, missionId)

/** The device's last known fix, under the name the idle view model reads it by. */
internal suspend fun FusedLocationProviderClient2.getCurrentLocation(): Location = getLastLocation()
