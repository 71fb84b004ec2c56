/*
 * Shows the saved-place search page of the report flow. Leaving it pops the back stack, and
 * choosing a point, or none, launches the map picker through the launcher owned by
 * PlaceReportNavHost. That launcher's result handler then chooses between the location detail
 * route and this search route.
 */
package io.cyvenor.tada.rider.view.placereport

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.places.ui2.FavoriteLocationsViewModel
import app.places.ui2.PlaceSearchScreen as PlaceSearchFormScreen

@Composable
internal fun LocationSearchContent(
    locationSearchViewModel: FavoriteLocationsViewModel,
    navController: NavHostController,
    locationSelectActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
) {
    // The picked location, which may be null, only seeds the map picker and nothing is navigated
    // here. The next page is chosen in handleLocationResult once the picker returns.
    PlaceSearchScreen(
        favoriteLocationsViewModel = locationSearchViewModel,
        onExitSearch = { navController.popBackStack() },
        onSearchLocationSelected = { selectedLocation ->
            openLocationSelect(
                locationSelectActivityLauncher = locationSelectActivityLauncher,
                context = context,
                selectedLocation = selectedLocation,
            )
        },
    )
}

/**
 * The place search under the names this page passes: leaving the search, and a point picked on
 * the map, handed on as a location at those coordinates (none when no point was given).
 */
@Composable
private fun PlaceSearchScreen(
    favoriteLocationsViewModel: FavoriteLocationsViewModel,
    onExitSearch: () -> Unit,
    onSearchLocationSelected: (io.cyvenor.tada.common.models.LocationInfoModel?) -> Unit,
) = PlaceSearchFormScreen(
    viewModel = favoriteLocationsViewModel,
    onBack = onExitSearch,
    openMap = { latLng ->
        onSearchLocationSelected(
            latLng?.let { io.cyvenor.tada.common.models.LocationInfoModel(latitude = it.latitude, longitude = it.longitude) },
        )
    },
)
