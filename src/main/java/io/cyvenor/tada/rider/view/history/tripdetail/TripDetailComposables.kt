/*
 * Renders a trip's stops in Compose. drawStopList puts a bold header over one numbered row per
 * stop, and drawDetailItem lays out each row with the number on the left and a column holding the
 * label, stop name and address. The label comes from the stop's type through getStopTypeLabelRes,
 * while the name and address come from the StopUiModel variant.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.util.android.isNotEmptyString
import io.cyvenor.tada.rider.R
import ui.model.TripMode as StopType
import tripinfo.TripRoute as TripDetailUiModel

@Composable
fun drawDetailItem(modifier: Modifier, index: Int, title: String, uiModel: StopUiModel) {
    // A DropOffStop shows the shared drop-off string resource as its name, while a Regular stop
    // shows its own name.
    val tmp1_stopName = when (uiModel) {
        StopUiModel.DropOffStop -> stringResource(R.string.drop_off_point)
        is StopUiModel.Regular -> uiModel.name
    }
    // Only Regular stops carry an address, so for a DropOffStop this is null and the address line
    // is skipped.
    val tmp2_address = (uiModel as? StopUiModel.Regular)?.address
    Row(modifier = modifier) {
        val order = index.toString()
        Text(
            text = order,
            color = colorResource(R.color.textGray),
            fontSize = dpToSp(12.dp),
            fontWeight = FontWeight.Normal,
            lineHeight = dpToSp(16.dp)
        )
        Column(modifier = Modifier.padding(start = 8.dp)) {
            val content = title
            Text(
                text = content,
                color = colorResource(R.color.textGray),
                fontSize = dpToSp(12.dp),
                fontWeight = FontWeight.Normal,
                lineHeight = dpToSp(16.dp)
            )
            // A Regular stop with an empty name gets no name line, only its label and address.
            if (tmp1_stopName.length > 0) {
                Text(
                    text = tmp1_stopName,
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = dpToSp(14.dp),
                    fontWeight = FontWeight.Bold,
                    lineHeight = dpToSp(16.dp)
                )
            }
            if (isNotEmptyString(tmp2_address)) {
                Text(
                    text = tmp2_address ?: "",
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = dpToSp(12.dp),
                    fontWeight = FontWeight.Normal,
                    lineHeight = dpToSp(16.dp)
                )
            }
        }
    }
}

@Composable
fun drawStopList(uiModel: TripDetailUiModel) {
    Column {
        val text = stringResource(R.string.trip_detail_pickup_dropoff_title)
        Text(
            text = text,
            color = colorResource(R.color.textGray),
            fontSize = dpToSp(12.dp),
            fontWeight = FontWeight.Bold,
            lineHeight = dpToSp(16.dp)
        )
        // Rows are numbered from 1, so the third stop shows "3", and each row sits 4 dp below the
        // one before it.
        uiModel.stops.forEachIndexed { index, stop ->
            val label = stop.type.getStopTypeLabelRes()
            val label_0 = stringResource(label)
            drawDetailItem(Modifier.padding(top = 4.dp), index + 1, label_0, stop)
        }
    }
}

/**
 * The when has no else branch, so any new StopType constant needs a label here or this stops
 * compiling.
 */
fun StopType.getStopTypeLabelRes(): Int = when (this) {
    StopType.Pickup -> R.string.trip_detail_label_pickup
    StopType.DropOff -> R.string.trip_detail_label_drop_off
}
