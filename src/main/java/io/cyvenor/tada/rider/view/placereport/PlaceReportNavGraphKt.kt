/*
 * Builds the navigation graph for the place report flow and handles the map picker's result.
 * PlaceReportNavHost creates one set of navigation actions and one activity-result launcher and
 * hands them to the routes, so a page can open the picker and the result comes back to
 * handleLocationResult. That handler sends a picked location to the location detail route and
 * otherwise to the search route. The location is encoded by PlaceReportNavigationActions and
 * decoded again by parseLocationInfo.
 */
package io.cyvenor.tada.rider.view.placereport

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.place.PlaceRequestViewModel
import app.place.PlaceType
import app.places.ui.PlaceChangeViewModel
import app.places.ui2.FavoriteLocationsViewModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import payment.json.UrlCodec

/**
 * startRoute defaults to main, and a navController is created and remembered here when none is
 * passed in.
 */
@Composable
fun PlaceReportNavHost(
    placeReportMainViewModel: PlaceChangeViewModel,
    placeReportDetailViewModel: PlaceRequestViewModel,
    locationSearchViewModel: FavoriteLocationsViewModel,
    navController: NavHostController = rememberNavController(),
    startRoute: String = "main",
) {
    val context = LocalContext.current
    // Null when the composition's context is not a PlaceReportActivity; the main page's back and
    // FAQ actions then do nothing.
    val activity = context as? PlaceReportActivity
    // Remembered per navController so the action lambdas are not rebuilt on every recomposition.
    val navigationActions = remember(navController) { PlaceReportNavigationActions(navController) }
    // Registered once here and shared by the routes that open the picker, so the result is handled
    // even though the location detail page pops itself right after launching the picker.
    val locationSelectActivityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        handleLocationResult(
            navController = navController,
            navigationActions = navigationActions,
            activityResult = result,
        )
    }
    NavHost(navController = navController, startDestination = startRoute) {
        placeReportGraph(
            placeReportMainViewModel = placeReportMainViewModel,
            placeReportDetailViewModel = placeReportDetailViewModel,
            locationSearchViewModel = locationSearchViewModel,
            navController = navController,
            navigationActions = navigationActions,
            activity = activity,
            context = context,
            locationSelectActivityLauncher = locationSelectActivityLauncher,
        )
    }
}

/**
 * Registers four routes. The two detail routes share the detail prefix and differ in their query
 * arguments: id for a known place, and locationInfo with locationType for a picked point.
 */
private fun NavGraphBuilder.placeReportGraph(
    placeReportMainViewModel: PlaceChangeViewModel,
    placeReportDetailViewModel: PlaceRequestViewModel,
    locationSearchViewModel: FavoriteLocationsViewModel,
    navController: NavHostController,
    navigationActions: PlaceReportNavigationActions,
    activity: PlaceReportActivity?,
    context: Context,
    locationSelectActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    composable(route = "main") {
        PlaceReportMainContent(
            locationSearchViewModel = locationSearchViewModel,
            navigationActions = navigationActions,
            placeReportMainViewModel = placeReportMainViewModel,
            activity = activity,
            context = context,
            locationSelectActivityLauncher = locationSelectActivityLauncher,
        )
    }

    composable(route = "locationSearch") {
        LocationSearchContent(
            locationSearchViewModel = locationSearchViewModel,
            navController = navController,
            locationSelectActivityLauncher = locationSelectActivityLauncher,
            context = context,
        )
    }

    // The id arrives as a string and is read by DetailByIdContent, which draws nothing without it.
    composable(
        route = "detail?id={id}",
        arguments = listOf(
            navArgument("id") { type = NavType.StringType },
        ),
    ) { backStackEntry ->
        DetailByIdContent(
            placeReportDetailViewModel = placeReportDetailViewModel,
            navController = navController,
            backStackEntry = backStackEntry,
        )
    }

    // locationInfo holds the URL-encoded location from detailByLocationAction, and locationType
    // holds the raw int of a PlaceType.
    composable(
        route = "detail?locationInfo={locationInfo}&locationType={locationType}",
        arguments = listOf(
            navArgument("locationInfo") { type = NavType.StringType },
            navArgument("locationType") { type = NavType.IntType },
        ),
    ) { backStackEntry ->
        DetailByLocationContent(
            placeReportDetailViewModel = placeReportDetailViewModel,
            navigationActions = navigationActions,
            navController = navController,
            locationSelectActivityLauncher = locationSelectActivityLauncher,
            context = context,
            backStackEntry = backStackEntry,
        )
    }
}

/**
 * Starts LocationSelectActivity in map search mode for a place report, entered as from home.
 * selectedLocation is passed along as given, and the main page passes null.
 */
internal fun openLocationSelect(
    locationSelectActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    selectedLocation: LocationInfoModel?,
) {
    locationSelectActivityLauncher.launch(
        LocationSelectActivity.newIntent(
            context,
            LocationSelectResultContract.Parameter.SearchMap(
                SearchPlaceType.POI_REPORT,
                selectedLocation,
                LocationSelectResultContract.Parameter.SearchMap.EntryPoint.Home,
                null,
                null,
                null,
                null,
            ),
        ),
    )
}

/**
 * Reverses detailByLocationAction by URL-decoding the route argument and reading it with Gson as a
 * LocationInfoModel. Null or blank input returns null before any decoding.
 */
fun parseLocationInfo(encodedInfo: String?): LocationInfoModel? {
    if (encodedInfo.isNullOrBlank()) return null
    return Gson().fromJson(
        UrlCodec.decodeFromUrl(encodedInfo),
        object : TypeToken<LocationInfoModel>() {}.type,
    )
}

/**
 * Decides where the flow goes after the map picker closes, based on the result code and the extras
 * RESULT_LOCATION and RESULT_LOCATION_TYPE.
 */
private fun handleLocationResult(
    navController: NavHostController,
    navigationActions: PlaceReportNavigationActions,
    activityResult: ActivityResult,
) {
    // Any result other than RESULT_OK never navigates forward; on the search or main page the user
    // simply stays where they were.
    if (activityResult.resultCode != Activity.RESULT_OK) {
        // A cancelled selection only leaves a plain "detail" screen.
        if (navController.currentBackStackEntry?.destination?.route == "locationSearch") {
            return
        }
        if (navController.currentBackStackEntry?.destination?.route == "main") {
            return
        }
        if (navController.currentBackStackEntry?.destination?.route == "detail") {
            navController.popBackStack()
        }
        return
    }

    val resultData = activityResult.data
    val selectedLocation = resultData?.getParcelableExtra<LocationInfoModel>("RESULT_LOCATION")
    // The type falls back to the basic value both when the extra is missing and when the result
    // carries no intent.
    val rawTypeValue = resultData?.getIntExtra("RESULT_LOCATION_TYPE", PlaceType.PlaceTypeBasic.value)
        ?: PlaceType.PlaceTypeBasic.value

    // An OK result with a location pushes a new location detail entry, while an OK result without
    // one falls through to the search page.
    if (selectedLocation != null) {
        navigationActions.detailByLocationAction(selectedLocation, rawTypeValue)
        return
    }

    // Search navigation is single-top, so if the search page is already on top no second copy is
    // pushed.
    navigationActions.locationSearchAction()
}

/** The nav host under the argument names the activity hands its three view models by. */
@Composable
fun PlaceReportNavHost(
    placeRequestViewModel: PlaceRequestViewModel,
    favoriteLocationViewModel: FavoriteLocationsViewModel,
    placeReportViewModel: PlaceChangeViewModel,
) = PlaceReportNavHost(
    placeReportMainViewModel = placeReportViewModel,
    placeReportDetailViewModel = placeRequestViewModel,
    locationSearchViewModel = favoriteLocationViewModel,
)
