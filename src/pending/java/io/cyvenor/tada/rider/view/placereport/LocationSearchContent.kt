package io.cyvenor.tada.rider.view.placereport

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.places.ui2.FavoriteLocationsViewModel
import app.places.ui2.PlaceSearchScreen

@Composable
internal fun LocationSearchContent(
    locationSearchViewModel: FavoriteLocationsViewModel,
    navController: NavHostController,
    locationSelectActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
) {
    // Picking a result does not navigate from here. It opens the picker preset to that result, and
    // handleLocationResult then pushes detail.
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
