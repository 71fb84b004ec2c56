/*
 * Renders one region as a row with its flag emoji followed by its localized name in bold caption
 * style. Three extension properties on Region map each constant to a flag string, a sort index and
 * a string resource id. Each is a when covering every Region, so a new constant needs a branch in
 * all three.
 */
package app.ui.region

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.theme.AppTheme
import app.theme.bold
import app.tabs.click.R

import io.cyvenor.tada.rider.model.region.Region

@Composable
fun RegionItem(region: Region) {
    Row {
        // The flag Text sets no color or style, so it keeps Text's defaults.
        Text(
            text = region.countryFlag,
        )
        Text(
            text = stringResource(region.nameStringResource),
            modifier = Modifier.padding(start = 8.dp),
            color = AppTheme.colors.onBackground,
            style = AppTheme.typography.caption.bold,
        )
    }
}

val Region.countryFlag: String
    get() = when (this) {
        Region.SINGAPORE -> "🇸🇬"
        Region.CAMBODIA -> "🇰🇭"
        Region.VIETNAM -> "🇻🇳"
        Region.THAILAND -> "🇹🇭"
        Region.ETHIOPIA -> "🇪🇹"
        Region.HONGKONG -> "🇭🇰"
    }

/**
 * Each region gets a distinct value from 0 to 5, so sorting by it gives a fixed order with no
 * ties, unlike cityOrder.
 */
val Region.regionOrder: Int
    get() = when (this) {
        Region.SINGAPORE -> 0
        Region.CAMBODIA -> 1
        Region.VIETNAM -> 2
        Region.THAILAND -> 3
        Region.ETHIOPIA -> 4
        Region.HONGKONG -> 5
    }

val Region.nameStringResource: Int
    get() = when (this) {
        Region.SINGAPORE -> R.string.country_name_singapore
        Region.CAMBODIA -> R.string.country_name_cambodia
        Region.VIETNAM -> R.string.country_name_vietnam
        Region.THAILAND -> R.string.country_name_thailand
        Region.ETHIOPIA -> R.string.country_name_ethiopia
        Region.HONGKONG -> R.string.country_name_hongkong
    }
