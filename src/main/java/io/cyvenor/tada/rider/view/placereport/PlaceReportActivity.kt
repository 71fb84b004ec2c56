/*
 * Hosts the place report flow as a single Compose screen, creating three ViewModels and passing
 * them into the navigation host.
 */
package io.cyvenor.tada.rider.view.placereport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.places.ui2.FavoriteLocationsViewModel
import app.places.ui.PlaceChangeViewModel
import app.place.PlaceRequestViewModel

class PlaceReportActivity : PlaceReportBaseActivity() {
    companion object {
        /**
         * Builds an explicit intent with no extras, so callers pass nothing else to this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PlaceReportActivity::class.java)
        }
    }

    /**
     * viewModels() scopes each instance to this activity, creating it lazily on first access and
     * keeping it across configuration changes.
     */
    private val reportFormViewModel: PlaceRequestViewModel by viewModels()

    private val reportMapViewModel: FavoriteLocationsViewModel by viewModels()

    private val placeReportViewModel: PlaceChangeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation host receives all three ViewModels together, so every screen inside it
        // shares these same activity-level instances.
        setContent {
            PlaceReportNavHost(
                placeRequestViewModel = reportFormViewModel,
                favoriteLocationViewModel = reportMapViewModel,
                placeReportViewModel = placeReportViewModel,
            )
        }
    }
}
