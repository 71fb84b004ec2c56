/*
 * Renders the page shown when service is coming soon or unavailable. It shows an icon, a title and
 * a message chosen by whether the state is ComingSoon, then a list that depends on the state.
 * ServiceStateView passes NoneServiceCity to RegionCityList and NoneServiceCountry to
 * CityListAvailableCountries, while the other two states end after the message. Resource ids come
 * from FeatureFlags and OverlayScope, and colours and text styles come from the app theme.
 */
package app.rider.regionpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.tabs.click.FeatureFlags
import app.tabs.click.OverlayScope
import app.theme.getShapes
import app.theme.Shapes
import androidx.compose.ui.graphics.Color
import app.theme.getTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberMediumTextStyle
import app.ui.region.CityList
import app.ui.region.RegionItem
import app.ui.region.regionOrder
import io.cyvenor.tada.rider.model.region.City
import io.cyvenor.tada.rider.model.region.Region

@Composable
fun ServiceStateView(type: ServiceState) {
    // Only ComingSoon selects the coming-soon icon, title and message; None, NoneServiceCity and
    // NoneServiceCountry all get the unavailable set. It is keyed on type, so a new state rebuilds
    // it, and it must come before the three remember calls below, which read it when they
    // recompute for the same key.
    val isComingSoon = remember(type) { mutableStateOf(type is ServiceState.ComingSoon) }

    // Resource ids are kept across recompositions and recomputed only when type changes, unlike
    // the tint below, which reads the theme again on every composition.
    val icon by remember(type) { mutableIntStateOf(if (isComingSoon.value) FeatureFlags.comingSoonIcon else FeatureFlags.unavailableIcon) }

    val iconTint = when (isComingSoon.value) {
        true -> getShapes().comingSoonIconColor
        false -> getShapes().unavailableIconColor
    }

    val titleResId by remember(type) { mutableIntStateOf(if (isComingSoon.value) OverlayScope.comingSoonTitle else OverlayScope.unavailableTitle) }

    val subtitleResId by remember(type) { mutableIntStateOf(if (isComingSoon.value) OverlayScope.comingSoonMessage else OverlayScope.unavailableMessage) }

    Box(
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                modifier = Modifier
                    .size(64.dp),
                painter = painterResource(icon),
                contentDescription = "not available icon",
                tint = iconTint
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            Text(
                text = stringResource(titleResId),
                color = getShapes().titleTextColor,
                style = getTypography().titleStyle.rememberBoldTextStyle()
            )
            Spacer(
                modifier = Modifier
                    .height(4.dp)
            )
            Text(
                text = stringResource(subtitleResId),
                textAlign = TextAlign.Center,
                color = getShapes().bodyTextColor,
                style = getTypography().bodyStyle.rememberMediumTextStyle()
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            // The when is exhaustive over the sealed ServiceState, so a new state needs a branch
            // here; the list goes under the message inside the same centred column.
            when (type) {
                is ServiceState.NoneServiceCity -> {
                    RegionCityList(region = type.region, availableCityList = type.availableCityList)
                }

                is ServiceState.NoneServiceCountry -> {
                    CityListAvailableCountries(type.availableCountryList)
                }

                // Nothing more to show for these states
                is ServiceState.ComingSoon, ServiceState.None -> return
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CityListAvailableCountries(availableCountryList: List<Region>) {
    // Sorts a copy in ascending region order; sortedBy is stable, so regions with equal order keep
    // their given sequence.
    val list = availableCountryList.sortedBy { regionOrder(it) }

    // At most two regions go in each row, centred with 16dp between them.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = 2
    ) {
        // With five regions, indexes 1 and 3 get a spacer, and the lone fifth region in the last
        // row gets none.
        for ((index, region) in list.withIndex()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RegionItem(
                    region = region
                )

                // Space below every second region, i.e. after each full row
                if ((index + 1) % 2 == 0) {
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                }
            }
        }
    }
}

/**
 * Emits the region, a gap and its cities as loose siblings, so the caller's layout places them;
 * inside ServiceStateView that is the centred column.
 */
@Composable
fun RegionCityList(region: Region, availableCityList: List<City>) {
    RegionItem(region = region)

    Spacer(
        modifier = Modifier
            .height(8.dp)
    )

    CityList(cityList = availableCityList)
}

/** A region's place in the list, as the country list sorts by it. */
private fun regionOrder(region: Region): Int = region.regionOrder

/** Icon tints of the coming-soon and unavailable pages. */
private val Shapes.comingSoonIconColor: Color get() = primary
/**
 * These getters read the theme on each access.
 */
private val Shapes.unavailableIconColor: Color get() = textTertiary
