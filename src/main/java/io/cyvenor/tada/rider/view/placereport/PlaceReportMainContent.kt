/*
 * Shows the entry page of the place report flow and wires each of its actions to a destination.
 * Back finishes the hosting activity and the FAQ link opens a web view activity. The search and
 * map buttons go to the search route or the map picker, and picking a listed request opens the
 * detail route by its place id.
 */
package io.cyvenor.tada.rider.view.placereport

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import app.places.ui.PlaceChangeViewModel
import app.places.ui.PlaceReportScreen as PlaceChangeReportScreen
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
    // Runs on every composition of this page, not once. The same search view model serves the
    // locationSearch route, so whatever clear resets is reset each time main is shown.
    locationSearchViewModel.clear()
    // The back and FAQ actions go through activity, so they do nothing when the context was not a
    // PlaceReportActivity.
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

/**
 * The report list screen under the callback names this page passes: back, a remark (FAQ) link,
 * the search and map entries, and a request picked from the list (its place id).
 */
@Composable
private fun PlaceReportScreen(
    viewModel: PlaceChangeViewModel,
    onClickBackButton: () -> Unit,
    onClickRemark: (String) -> Unit,
    onClickSearchRemark: () -> Unit,
    onClickSearchTheMap: () -> Unit,
    onClickNearestLocation: (String) -> Unit,
) = PlaceChangeReportScreen(
    viewModel = viewModel,
    onBack = onClickBackButton,
    openFaq = onClickRemark,
    openLocationSearch = onClickSearchRemark,
    openLocationMap = onClickSearchTheMap,
    openDetail = { detail -> onClickNearestLocation(detail.id) },
)
