package io.cyvenor.tada.rider.view.placereport

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import app.places.ui.PlaceChangeViewModel
import app.place.PlaceReportScreen
import app.places.ui2.FavoriteLocationsViewModel
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity

@Composable
internal fun PlaceReportMainContent(
    locationSearchViewModel: FavoriteLocationsViewModel,
    navigationActions: PlaceReportNavigationActions,
    placeReportMainViewModel: PlaceChangeViewModel,
    activity: PlaceReportActivity?,
    context: Context,
    locationSelectActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // Runs on every composition of main, so search state is reset each time the user comes back
    // here.
    locationSearchViewModel.clear()
    // Nearest-location picks go straight to detail by id. Map search opens the picker with nothing
    // preselected.
    PlaceReportScreen(
        viewModel = placeReportMainViewModel,
        onClickBackButton = { activity?.finish() },
        onClickRemark = { url ->
            activity?.startActivity(
                CustomWebViewActivity.createUrlIntent(context, url, true),
            )
        },
        onClickSearchRemark = navigationActions.locationSearchAction,
        onClickSearchTheMap = {
            openLocationSelect(
                locationSelectActivityLauncher = locationSelectActivityLauncher,
                context = context,
                selectedLocation = null,
            )
        },
        onClickNearestLocation = { placeId -> navigationActions.detailByIdAction(placeId) },
    )
}
