package io.cyvenor.tada.rider.view.main.frommap

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.base.BaseRiderActivity
import app.location.LocationProviderClient
import app.location4.LocationReceiver
import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import app.overlay.FeatureFlags
import app.overlay.ToastMessage

// What the order-from-map fragment calls under other names than the classes give them.

/** Whether the screen may show the device's location: fine or coarse location access is granted. */
internal fun BaseRiderActivity.checkLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** Hands [onSuccess] the device's location as the location client last fixed it (null when none is known). */
internal fun LocationProviderClient.requestCurrentLocation(onSuccess: (Location?) -> Unit) =
    getLastLocation(LocationReceiver { onSuccess(it) }, null, null)

/** A toast over the activity, under the name and parameters the address state collector uses. */
internal fun ToastMessage.Companion.createForActivity(
    scope: LifecycleCoroutineScope,
    activity: Activity,
    message: CharSequence,
    gravity: Int,
    style: FeatureFlags,
) = fromActivity(scope, activity, message, gravity = gravity, backgroundColor = style)
