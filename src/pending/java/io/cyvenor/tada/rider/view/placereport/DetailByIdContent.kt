package io.cyvenor.tada.rider.view.placereport

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.place.PlaceRequestScreen
import app.place.PlaceRequestViewModel
import app.place.RemarkTarget

@Composable
internal fun DetailByIdContent(
    placeReportDetailViewModel: PlaceRequestViewModel,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // Without an id the screen renders nothing.
    val placeId = backStackEntry.arguments?.getString("id") ?: return
    PlaceRequestScreen(
        viewModel = placeReportDetailViewModel,
        target = RemarkTarget.ById(placeId),
        onClickRemark = navController::popBackStack,
        onClickProgressRemark = {},
    )
}
