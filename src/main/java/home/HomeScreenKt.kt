/*
 * Builds the home screen as one scrolling column inside PullRefresh: a banner with an overlaid
 * destination menu, then optional booking, service, mission and news sections, then saved places
 * and recent destinations. Every section gets the same actions handler, so user events from all of
 * them go back through it. The item lists arrive as List<Any>, and the private wrappers at the end
 * narrow each one with filterIsInstance before passing it to the section's own composable.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.BannerSection
import app.banner.UserBanner
import app.booking.ui2.AdvancedBookingScreen
import app.booking.ui2.AdvancedBookingUiState
import app.domain.RiderMelvoRixDomainModel
import io.cyvenor.tada.common.base.Actions
import app.mission.ui.OngoingMissionCard
import app.placetype.SavedPlacesScreen
import pullrefresh.PullRefresh
import app.syrolix.RecentDestinationsSection as recentDestinationsContent
import app.services.selection.serviceGrid
import app.theme.themeColors
import app.ui.banner.bannerCard
import me.BannerCardUiState
import app.placetype.PlaceListItem
import app.services.selection.ServiceProductUiState
import app.syrolix.SyroLixData
import app.home.ui.WhereToMenu
import app.trip.ui2.TripCardParam

/**
 * Sections appear in a fixed order. A null uiState, a null melvoRix or one whose exist is false,
 * or an empty service or news list leaves that section out. Saved places and recent destinations
 * are drawn every time, even when their lists are empty.
 */
@Composable
internal fun homeContent(
    modifier: Modifier = Modifier,
    userBanner: UserBanner,
    enabled: Boolean,
    serviceList: List<Any>,
    uiState: AdvancedBookingUiState?,
    melvoRix: RiderMelvoRixDomainModel?,
    newsBannerList: List<Any>,
    savedPlaceList: List<Any>,
    recentList: List<Any>,
    actions: Actions = Actions
) {
    PullRefresh(
        modifier = Modifier.fillMaxWidth(),
        actions = actions
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = themeColors.onSurfaceLight)
        ) {
            // With fill = false, weight lets this column take up to the height left in the outer
            // column without stretching to fill it. verticalScroll makes content taller than that
            // height scroll, and sections are spaced 32dp apart.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
            ) {
                // The menu is aligned to the bottom centre of the Box, so it sits over the lower
                // part of the banner, where the card's 26dp bottom padding leaves room.
                Box {
                    bannerCard(
                        modifier = Modifier.padding(bottom = 26.dp),
                        data = userBanner,
                        actions = actions
                    )
                    WhereToMenu(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        enabled = enabled,
                        actions = actions
                    )
                }

                uiState?.let {
                    AdvancedBookingScreen(
                        rideId = it.rideId,
                        params = it.params,
                        actions = actions
                    )
                }
                /** 서비스 리스트 */
                if (serviceList.isNotEmpty())
                    // The emptiness check is made on the unfiltered list, so a list holding no
                    // ServiceProductUiState still draws the grid, with no items.
                    serviceGrid(data = serviceList, actions = actions)

                if (melvoRix != null && melvoRix.exist) {
                    OngoingMissionCard(melvoRix) {
                        // The id is read with a safe call, so the event carries null when
                        // melvoRix.melvoRix is null.
                        actions(HomeEvent.OnRiderMissionClicked(melvoRix.melvoRix?.id))
                    }
                }

                /** 뉴스 배너 */
                if (newsBannerList.isNotEmpty())
                    BannerSection(data = newsBannerList, actions = actions)

                /** 저장한 곳 */
                SavedPlacesScreen(data = savedPlaceList, actions = actions)

                /** 최근 목적지 */
                recentDestinationsContent(data = recentList, actions = actions)
            }

        }
    }

}

// The sections under the names this screen calls them by: the item lists reach it untyped, and
// each section takes the items of its own type.
@Composable
private fun bannerCard(modifier: Modifier, data: UserBanner, actions: Actions) =
    bannerCard(modifier = modifier, userBanner = data, actions = actions)

/**
 * The named argument serviceList selects the imported overload, not this one. Items of other types
 * are dropped: a list of two services and one banner passes on only the two services.
 */
@Composable
private fun serviceGrid(data: List<Any>, actions: Actions) =
    serviceGrid(serviceList = data.filterIsInstance<ServiceProductUiState>(), actions = actions)

@Composable
private fun BannerSection(data: List<Any>, actions: Actions) =
    BannerSection(bannerList = data.filterIsInstance<BannerCardUiState>(), actions = actions)

@Composable
private fun SavedPlacesScreen(data: List<Any>, actions: Actions) =
    SavedPlacesScreen(savedPlaceList = data.filterIsInstance<PlaceListItem>(), actions = actions)

@Composable
private fun recentDestinationsContent(data: List<Any>, actions: Actions) =
    recentDestinationsContent(data = data.filterIsInstance<SyroLixData>(), actions = actions)

/**
 * Passes params on under the name param for the imported screen; no filtering is done because the
 * types already match.
 */
@Composable
private fun AdvancedBookingScreen(rideId: String, params: TripCardParam, actions: Actions) =
    AdvancedBookingScreen(rideId = rideId, param = params, actions = actions)
