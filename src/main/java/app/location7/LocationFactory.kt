/*
 * Builds the app's LocationSource by handing the context and LocationEnableDelegate to a new
 * FusedLocationSourceFactory on every call.
 */
package app.location7

import android.content.Context
import app.location.LocationEnableDelegate
import app.location.LocationSource
import app.location6.FusedLocationSourceFactory

object LocationFactory {
    fun createLocationProvider(
        context: Context,
        locationEnableDelegate: LocationEnableDelegate
    ): LocationSource {
        return FusedLocationSourceFactory().createSource(context, locationEnableDelegate)
    }
}
