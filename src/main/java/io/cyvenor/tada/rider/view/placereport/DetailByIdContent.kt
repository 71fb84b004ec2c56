package io.cyvenor.tada.rider.view.placereport

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.place.PlaceReportScreen as PlaceRequestFormScreen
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

/**
 * The place request form under the argument names the detail pages pass: the report [target],
 * the kind of place it was entered from, back ([onClickRemark]) and the submitted request
 * ([onClickProgressRemark]).
 */
@Composable
internal fun PlaceRequestScreen(
    viewModel: PlaceRequestViewModel,
    target: RemarkTarget,
    entryType: app.place.PlaceType? = null,
    onClickRemark: () -> Unit,
    onClickProgressRemark: () -> Unit,
) = PlaceRequestFormScreen(
    viewModel = viewModel,
    screenType = target,
    placeType = entryType,
    onBack = { onClickRemark() },
    onSubmit = onClickProgressRemark,
)
