/*
 * Draws one saved-place shortcut as a borderless button with an icon stacked over a text label.
 * FavoriteList calls it for each favorite, and the two SavedPlaceType extensions map each type to
 * the drawable and string shown. The label always comes from the type, while the icon depends on
 * whether the model is editable.
 */
package ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.Black
import app.theme.Transparent
import io.cyvenor.tada.R

@Composable
fun FavoriteButton(model: FavoriteUiModel, onClicked: () -> Unit) {
    // The label follows the type even when the edit icon replaces the type icon, so an editable
    // Home still reads as its Home label.
    val label = stringResource(model.type.getLabelRes())
    // Editable favorites show the edit icon instead of the type icon
    val icon = if (model.isEditable) R.drawable.ic_edit else model.type.getIconRes()
    // The transparent container and zero content padding leave the Column's 12dp top and 8dp
    // bottom padding as the only spacing around the content.
    Button(
        onClick = onClicked,
        colors = ButtonDefaults.buttonColors(containerColor = Transparent),
        contentPadding = PaddingValues(0.dp),
    ) {
        Column(
            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The content description is the same fixed text for every type.
            Image(painter = painterResource(icon), contentDescription = "favorite image")
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = label,
                style = TextStyle(
                    color = Black,
                    fontSize = dpToSp(12.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(16.dp),
                ),
            )
        }
    }
}

/**
 * This `when` has no else branch, so a new SavedPlaceType value fails to compile until it gets an
 * icon here.
 */
fun SavedPlaceType.getIconRes(): Int = when (this) {
    SavedPlaceType.Home -> R.drawable.ic_home
    SavedPlaceType.Office -> R.drawable.ic_office
    SavedPlaceType.Favorite -> R.drawable.ic_favorite
    SavedPlaceType.Airport -> R.drawable.ic_airport
}

/**
 * Like getIconRes, each type needs its own branch, and the resource names are used as they stand.
 */
fun SavedPlaceType.getLabelRes(): Int = when (this) {
    SavedPlaceType.Home -> R.string.set_oasis_key
    SavedPlaceType.Office -> R.string.company
    SavedPlaceType.Favorite -> R.string.key_saved
    SavedPlaceType.Airport -> R.string.airport
}
