/*
 * Renders one row of a location list with the location's label, and highlights the row's
 * background when it is selected. A tap hands the whole LocationInfoModel back through onClick.
 * The row never changes its own selection, so the caller tracks it and passes it back in as
 * isSelected on the next composition.
 */
package app.location.search

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pricing.customClickable
import extensions.dpToSp
import io.cyvenor.tada.common.models.LocationInfoModel

@Composable
fun LocationInfoItem(
    modifier: Modifier = Modifier,
    locationInfo: LocationInfoModel,
    isSelected: Boolean,
    onClick: (LocationInfoModel) -> Unit,
) {
    // The remembered interaction source keeps one instance across recompositions. A selected row
    // takes its background from a color resource id, while an unselected row stays transparent so
    // whatever lies behind it shows through.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .background(
                color = if (isSelected) colorResource(id = 2131100528) else Color.Transparent,
            )
            .customClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick(locationInfo) },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label uses subName first, then name, then an empty string when both are null. With
        // 16 dp top and bottom padding and a 16 dp line height, a single line comes to exactly 48
        // dp, the row's minimum height, so longer text wraps and makes the row taller.
        Text(
            text = locationInfo.subName ?: locationInfo.name.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            style = TextStyle(
                color = colorResource(id = 2131099918),
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.Normal,
                lineHeight = dpToSp(16.dp),
            ),
        )
    }
}
