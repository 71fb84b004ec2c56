/*
 * Renders cities as rows, each a glyph and then the city's localized name, sorted by a per-city
 * order value. Two extension properties on City supply that sort key and the string resource id.
 * Each is a when covering every City, so a new City constant needs a branch in both.
 */
package app.ui.region

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.theme.AppTheme
import app.theme.regular
import app.tabs.click.R

import io.cyvenor.tada.rider.model.region.City

@Composable
fun CityList(cityList: List<City>) {
    // sortedBy is stable, so cities with equal order keep their input order: input [VN_HAN,
    // SG_SIN, KH_REP] gives SG_SIN (0), VN_HAN (1), KH_REP (1).
    cityList.sortedBy { city -> city.cityOrder }.forEach { city ->
        Row(
            modifier = Modifier.padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
                // A fixed glyph comes before each name, with the same color and style as the name,
                // and the Row centres both vertically.
                Text(
                    text = "\u2981",
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.body2.regular,
                )
            // The name gets its own 8dp start padding, so the gap from the glyph adds to the row's
            // 8dp indent.
            Text(
                text = stringResource(city.nameStringResource),
                modifier = Modifier.padding(start = 8.dp),
                color = AppTheme.colors.onPrimary,
                style = AppTheme.typography.body2.regular,
            )
        }
    }
}

/** City 목록 정렬 순서 (작은 값이 먼저) */
val City.cityOrder: Int
    get() = when (this) {
        // Several cities share 0 and others share 1, so the key only orders cities within one
        // list, and ties fall back to input order.
        City.SG_SIN -> 0
        City.HK_HKG -> 0
        City.KH_REP -> 1
        City.VN_HAN -> 1
        City.KH_SHV -> 2
        City.KH_KPK -> 3
        City.KH_PNH -> 0
        City.VN_HCM -> 0
        City.TH_BKK -> 0
    }

/**
 * Resource id that CityList passes to stringResource; HK_HKG reuses the country name string, not a
 * city_list entry.
 */
val City.nameStringResource: Int
    get() = when (this) {
        City.SG_SIN -> R.string.city_list_singapore
        City.HK_HKG -> R.string.country_name_hongkong
        City.KH_PNH -> R.string.city_list_phnom_penh
        City.KH_REP -> R.string.city_list_siem_reap
        City.KH_SHV -> R.string.city_list_sihanoukville
        City.KH_KPK -> R.string.city_list_kampot
        City.VN_HAN -> R.string.city_list_hanoi
        City.VN_HCM -> R.string.city_list_ho_chi_minh
        City.TH_BKK -> R.string.city_list_bangkok
    }
