/*
 * Shows a centered illustration above a message on a full-width background coloured from the
 * extended theme's blue3. It takes no parameters, so its image and text never change.
 */
package ui.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.cyvenor.tada.rider.R

import extensions.dpToSp

import theme.ExtendedTheme

// Composable - Empty state with an illustration and a message
@Composable
fun EmptyState() {
    // Scrolling keeps the image and text reachable when the available height is too small to show
    // both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(ExtendedTheme.shapes.blue3),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_book_ride),
            contentDescription = "Empty",
        )
        // The message's size is given in dp and converted by dpToSp, and the 28 dp side padding
        // keeps the text off the edges.
        Text(
            text = stringResource(id = R.string.empty_state_message),
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
            color = ExtendedTheme.shapes.neutral70,
            fontSize = dpToSp(18.dp)
        )
    }
}
