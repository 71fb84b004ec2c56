/*
 * Renders the confirm button below a location search: an 80 dp white panel holding a large primary
 * AppButton. SearchPlaceButton only lays out the panel and forwards enabled and onConfirm. The
 * label comes from stringResForPlaceType, which depends on the search place type and, for POI
 * reports, on the report type through stringResForPoiType.
 */
package app.location.search

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import button.AppButton
import app.ui2.ButtonSize
import app.ui2.ButtonEmphasis
import util.coloredShadow
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import poi.PoiReportType

/**
 * placeType only affects the label when searchPlaceType is POI_REPORT; highlighted adds the
 * shadows.
 */
@Composable
fun SearchPlaceButton(
    modifier: Modifier = Modifier,
    highlighted: Boolean,
    placeType: PoiReportType? = null,
    searchPlaceType: SearchPlaceType,
    enabled: Boolean,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp)
            .then(
                // two stacked shadows lift the highlighted button
                if (highlighted) {
                    // Alphas of 36 and 31 out of 255 give about 14% and 12% black: a wide 16 dp
                    // blur offset 4 dp downward, plus a tight centred 4 dp blur.
                    Modifier
                        .coloredShadow(
                            color = Color(0, 0, 0, 36),
                            offsetX = 0.dp,
                            offsetY = 4.dp,
                            blurRadius = 16.dp,
                        )
                        .coloredShadow(
                            color = Color(0, 0, 0, 31),
                            offsetX = 0.dp,
                            offsetY = 0.dp,
                            blurRadius = 4.dp,
                        )
                } else {
                    Modifier
                }
            )
            .background(Color.White)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
    ) {
        AppButton(
            modifier = Modifier,
            text = stringResource(searchPlaceType.stringResForPlaceType(placeType)),
            size = ButtonSize.Large,
            style = ButtonEmphasis.Primary,
            enabled = enabled,
            onClick = onConfirm,
        )
    }
}

/**
 * Each POI report type maps to its own label resource, and the `when` has no else branch, so a new
 * report type must be added here.
 */
@StringRes
private fun stringResForPoiType(placeType: PoiReportType): Int = when (placeType) {
    PoiReportType.Default -> 2131822530
    PoiReportType.Alternate -> 2131822531
    PoiReportType.Additional -> 2131822609
}

@StringRes
fun SearchPlaceType.stringResForPlaceType(poiType: PoiReportType?): Int = when (this) {
    // A null poiType falls back to Default, so a POI_REPORT without a report type shows the
    // Default label.
    SearchPlaceType.POI_REPORT -> stringResForPoiType(poiType ?: PoiReportType.Default)
    SearchPlaceType.PICKUP -> 2131821459
    SearchPlaceType.WAY_POINT -> 2131821454
    SearchPlaceType.DESTINATION -> 2131821457
}
