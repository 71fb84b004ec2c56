/*
 * Renders a stateless picker between two location request modes, a bold title above two
 * equal-width radio rows. The caller owns the selection: each row reads requestType to mark itself
 * selected and reports a click through changeRequestType. The shown choice changes only when the
 * caller passes a new requestType back in. The place type decides which of the two options can be
 * chosen.
 */
package app.location.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.location.request.LocationRequestType
import app.place.PlaceType
import extensions.dpToSp
import app.ui2.RadioButtonRow
import io.cyvenor.tada.rider.R

/**
 * Displays location request options with radio buttons.
 *
 * @param requestType Current request type
 * @param locationType Location type; decides which options are enabled
 * @param changeRequestType Callback for updating selection
 */
@Composable
fun LocationRequestContent(
    requestType: LocationRequestType,
    locationType: PlaceType,
    changeRequestType: (LocationRequestType) -> Unit,
) {
    // The 24dp horizontal inset applies to the title and both options alike, so they stay aligned
    // on the left edge.
    Column(modifier = Modifier.padding(horizontal = 24.dp)) {
        Text(
            text = stringResource(R.string.location_request_choose_request),
            style = TextStyle(
                fontSize = dpToSp(18.dp),
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(24.dp),
            ),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Each inner Row takes weight 1f, so the two options split the width in halves whatever
        // the length of their labels.
        Row {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Selection is a type check, so a LocationRequestType value other than Always or
                // WhileUsing leaves both rows unselected. Always is disabled for PlaceTypeStandard
                // places.
                RadioButtonRow(
                    selected = requestType is LocationRequestType.Always,
                    onClick = { changeRequestType(LocationRequestType.Always) },
                    enabled = locationType !is PlaceType.PlaceTypeStandard,
                    text = stringResource(R.string.location_request_always),
                )
            }

            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // WhileUsing is disabled only for PlaceTypeAdvanced, so a place type that is
                // neither Standard nor Advanced leaves both options enabled.
                RadioButtonRow(
                    selected = requestType is LocationRequestType.WhileUsing,
                    onClick = { changeRequestType(LocationRequestType.WhileUsing) },
                    enabled = locationType !is PlaceType.PlaceTypeAdvanced,
                    text = stringResource(R.string.location_request_while_using),
                )
            }
        }
    }
}
