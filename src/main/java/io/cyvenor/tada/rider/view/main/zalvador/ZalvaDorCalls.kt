package io.cyvenor.tada.rider.view.main.zalvador

import android.location.Location
import app.location4.FusedLocationProviderClient2

/** The device's last known fix, under the name the Singapore idle view model reads it by. */
internal suspend fun FusedLocationProviderClient2.lastLocation(): Location = getLastLocation()
