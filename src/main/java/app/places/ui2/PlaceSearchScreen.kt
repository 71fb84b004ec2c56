/*
 * Shows the place search screen by collecting the view model's UI state and handing each user
 * action back to the view model. When the navigation state is OpenMap, openMap is called with its
 * location, followed by clearSpotTypes. Both the system back gesture and the on-screen back button
 * call onBack and then viewModel.clear.
 */
package app.places.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.flowstate.collectLifecycleFlowAsState
import io.cyvenor.tada.placepicker.R
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * 장소 검색 화면
 */
@Composable
public fun PlaceSearchScreen(
    viewModel: FavoriteLocationsViewModel,
    onBack: () -> Unit,
    openMap: (TadaLatLng?) -> Unit
) {

    val uiState by viewModel.uiState.collectLifecycleFlowAsState()
    // The not-found message from this resource is the text passed as name or language to every
    // search and resolve call.
    val language = stringResource(R.string.msg_not_found_location)

    // The handler is always enabled, so it intercepts every system back press while this screen is
    // composed.
    BackHandler(true) {
        onBack()
        viewModel.clear()
    }

    // This check runs during composition, so the map is opened again on each recomposition for as
    // long as navigation stays OpenMap.
    when (val target = uiState.navigation) {
        NavTarget.None -> {}
        is NavTarget.OpenMap -> {
            openMap(target.location)
            viewModel.clearSpotTypes()
        }
    }

    PlaceSearchScreenContent(
        displayText = stringResource(R.string.selected_location),
        results = uiState.results,
        placeTypes = uiState.placeTypes,
        onBack = {
            onBack()
            viewModel.clear()
        },
        onClickMapButton = {
            viewModel.searchByType(name = language)
        },
        search = { keyword ->
            viewModel.searchLocations(keyword, language)
        },
        searchByType = { type ->
            viewModel.searchByType(type, name = language)
        },
        resolveLocation = { id, position ->
            viewModel.resolveLocation(id, position, language)
        },
        selectedLocation = { category, position ->
            viewModel.selectLocation(category, position)
        },
    )
}
