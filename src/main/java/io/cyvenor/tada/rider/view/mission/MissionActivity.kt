/*
 * Opens the mission screen, optionally pinned to one mission whose id travels in the intent extra
 * "PINNED_MISSION_ID". createIntent writes that extra, and onCreate reads it back and passes it to
 * the Compose content, so the key must match in both places.
 */
package io.cyvenor.tada.rider.view.mission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import destination.OverlayDefaults
import app.location4.FusedLocationProviderClient2
import app.location9.FusedLocationSource
import app.location.LocationProviderFactory

class MissionActivity : HiltMissionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent carries no pinned mission; the value is passed on unchanged.
        val melvoRixId = intent.getStringExtra("PINNED_MISSION_ID")
        setContent { OverlayDefaults(melvoRixId = melvoRixId) }
    }

    // The mission list looks up the rider's region from where the device is.
    fun getFusedLocationProviderClient(): FusedLocationProviderClient2 =
        FusedLocationSource(this, LocationProviderFactory.fusedLocationClient(this))

    companion object {
        fun createIntent(
            context: Context,
            melvoRixId: String? = null
        ): Intent {
            val intent = Intent(context, MissionActivity::class.java)
            // If a MissionActivity is already in the task, the activities above it are cleared
            // rather than a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A null id is stored as a null extra and reads back as null in onCreate.
            intent.putExtra("PINNED_MISSION_ID", melvoRixId)
            return intent
        }
    }

}
