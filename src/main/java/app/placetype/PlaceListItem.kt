package app.placetype

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.domain.SavedPlacesLocationInfoDomainModel
import home.DialogStrings
import home.DrawableIds

sealed class PlaceListItem(
    val addrs: SavedPlacesLocationInfoDomainModel?
) {
    data class Home(
        val value: SavedPlacesLocationInfoDomainModel?
    ) : PlaceListItem(value)

    data class Work(
        val value: SavedPlacesLocationInfoDomainModel?
    ) : PlaceListItem(value)

    data class Favorite(
        val value: SavedPlacesLocationInfoDomainModel,
        val nickname: String?
    ) : PlaceListItem(value)

    object AddPlaceItem : PlaceListItem(null)

    /**
     * Favorite shows its nickname, falling back to the place's displayName; AddPlaceItem shows an
     * empty string.
     */
    @Composable
    fun getLabel(): String {
        return when (this) {
            is Home -> stringResource(DialogStrings.HOME)
            is Work -> stringResource(DialogStrings.WORK)
            is Favorite -> addrs?.let { nickname ?: it.displayName }.orEmpty()
            AddPlaceItem -> ""
        }
    }

    @DrawableRes
    fun getLabelRes(): Int {
        // A null addrs wins before the type check, so an unset Home or Work also gets the
        // add-place icon.
        if (addrs == null) return DrawableIds.ADD_PLACE
        return when (this) {
            is Home -> DrawableIds.HOME
            is Work -> DrawableIds.WORK
            is Favorite -> DrawableIds.FAVORITE
            AddPlaceItem -> DrawableIds.ADD_PLACE
        }
    }

    /**
     * False for AddPlaceItem and for Home or Work without a location; always true for Favorite.
     */
    val hasPlace get() = addrs != null

    /** The tile's icon: getLabelRes under the name the tile reads it by. */
    @get:DrawableRes
    val label: Int get() = getLabelRes()

    /** The tile's caption: getLabel under the name the tile reads it by. */
    @Composable
    fun typeLabel(): String = getLabel()

    /** The tile icon's tint: unspecified, so each icon keeps its own colours. */
    fun place(): Color = Color.Unspecified
}
