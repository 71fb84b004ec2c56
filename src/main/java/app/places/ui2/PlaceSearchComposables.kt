/*
 * Holds two composable lambdas that a search bar can take as slot content. One is a back-arrow
 * icon and the other is a map button that stacks an icon above a label. Because both are stored as
 * values rather than declared as functions, a caller passes them in without calling them.
 */
package app.places.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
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
import io.cyvenor.tada.placepicker.R

object PlaceSearchComposables {

    /**
     * The Icon has 8.dp of padding on every side, which enlarges its layout bounds beyond the
     * drawable.
     */
    internal val navButton: @Composable () -> Unit = {
        Icon(
            painter = painterResource(io.cyvenor.tada.placepicker.R.drawable.arrow_back),
            contentDescription = "Nav Button",
            modifier = Modifier.padding(8.dp),
        )
    }

    /**
     * The Column centres the icon horizontally over the label so the two stay aligned when the
     * label is wider.
     */
    internal val mapButton: @Composable () -> Unit = {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_open_map),
                contentDescription = "Map Button Icon",
            )
            // The font size and line height are given in dp and passed through dpToSp to get the
            // sp units that TextStyle needs.
            Text(
                text = stringResource(R.string.mapbutton_open),
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dpToSp(12.dp),
                    lineHeight = dpToSp(16.dp)
                )
            )
        }
    }
}
