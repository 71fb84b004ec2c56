/*
 * Shows the place request form for a location returned by the map picker, carried in the route as
 * an encoded location plus an int place type. Back reopens the picker on that same location and
 * pops this page, while a submitted request navigates to main.
 */
package io.cyvenor.tada.rider.view.placereport

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.place.PlaceReportScreen as PlaceRequestFormScreen
import app.place.PlaceRequestViewModel
import app.place.PlaceType
import app.place.RemarkTarget

@Composable
internal fun DetailByLocationContent(
    placeReportDetailViewModel: PlaceRequestViewModel,
    navigationActions: PlaceReportNavigationActions,
    navController: NavHostController,
    locationSelectActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    backStackEntry: NavBackStackEntry,
) {
    // A missing or blank locationInfo argument yields null, and then this page draws nothing.
    val selectedLocation = parseLocationInfo(backStackEntry.arguments?.getString("locationInfo")) ?: return
    // getInt returns a plain Int, so the basic type is used only when the entry has no arguments
    // bundle at all.
    val entryType = PlaceType.fromValue(
        backStackEntry.arguments?.getInt("locationType") ?: PlaceType.PlaceTypeBasic.value,
    )
    PlaceRequestScreen(
        viewModel = placeReportDetailViewModel,
        target = RemarkTarget.ByLocation(selectedLocation),
        entryType = entryType,
        onClickRemark = {
            openLocationSelect(
                locationSelectActivityLauncher = locationSelectActivityLauncher,
                context = context,
                selectedLocation = selectedLocation,
            )
            navController.popBackStack()
        },
        onClickProgressRemark = { navigationActions.mainAction() },
    )
}
