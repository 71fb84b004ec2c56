package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsViewModel
import io.cyvenor.tada.rider.view.spot.favoritespots.favoriteSpotList

/** The favourite spots list; a tapped row becomes the view model's selected item. */
@Composable
fun FavoriteSpotsScreen(viewModel: FavoriteSpotsViewModel) {
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    favoriteSpotList(list = uiState.items, onItemClicked = viewModel::selectItem)
}
