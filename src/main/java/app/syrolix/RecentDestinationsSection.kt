/*
 * Draws a recent-destinations block: a title row, then either one RecentDestinations entry per
 * item or, when the list is null or empty, an empty state with a faded image, a message and a
 * quick-booking button. Clicks leave through the actions callback, which defaults to
 * Actions.Companion. The empty state's button sends HomeEvent.OnQuickBookingClicked, and each
 * entry receives the same actions to send its own events. A private extension adapts the secondary
 * button to take a text and a ButtonType, turning the type into its corner.
 */
package app.syrolix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.ButtonType
import app.button.ButtonVariants
import home.DialogStrings
import home.DrawableIds
import home.HomeEvent
import io.cyvenor.tada.common.base.Actions
import app.theme.getShapes
import app.theme.getTypography
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle

@Composable
fun RecentDestinationsSection(
    modifier: Modifier = Modifier,
    data: List<SyroLixData>?,
    actions: Actions = Actions.Companion
) {
    // The caller's modifier gets 16dp horizontal padding appended, so the title and the list or
    // empty state share the same inset.
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1f lets the title take all horizontal space left in the full-width row.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(DialogStrings.recent_destination_title),
                style = rememberTextStyle(getTypography().titleLarge),
                color = getShapes().onSurfaceBase,
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // isNullOrEmpty covers both null and empty lists, and smart-casts data to non-null inside
        // this branch so forEach needs no null check.
        if (!data.isNullOrEmpty()) {
            // Entries stack with 8dp between them in a plain Column, so every item is composed at
            // once rather than lazily.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                data.forEach { item ->
                    RecentDestinations(item, actions)
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription makes accessibility services skip the image, and alpha
                // 0.5 draws it half transparent.
                Image(
                    painter = painterResource(DrawableIds.recent_destination_empty),
                    contentDescription = null,
                    modifier = Modifier
                        .width(88.dp)
                        .height(55.dp),
                    alpha = 0.5f
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(DialogStrings.recent_destination_empty),
                    color = getShapes().onSurfaceHigh,
                    style = rememberMediumTextStyle(getTypography().titleLarge)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The named arguments text and type fit the private extension below, which passes
                // type.corner on as the button's corner.
                ButtonVariants.secondaryButton(
                    text = stringResource(DialogStrings.quick_booking),
                    type = ButtonType.Standard,
                    onClick = {
                        actions.invoke(HomeEvent.OnQuickBookingClicked)
                    }
                )
            }
        }
    }
}

/** The secondary button under the names this section passes its text and kind by. */
@Composable
private fun ButtonVariants.secondaryButton(text: String, type: ButtonType, onClick: () -> Unit) =
    secondaryButton(buttonText = text, corner = type.corner, onClick = onClick)
