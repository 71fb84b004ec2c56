/*
 * Renders the mission screen: it binds MissionViewModel state to a two-tab scaffold, a help dialog
 * and a timed message, and sends the user's input back to the view model as ScreenAction values.
 * On first composition, and whenever the locale changes, it starts the view model with the
 * activity's location client and the locale. One-time navigation events from the view model go out
 * through the outer actions, so opening a detail or closing the screen is handled outside this
 * screen. An optional incoming message is passed on once, after a short delay.
 */
package app.mission2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import destination.DestinationEvent
import app.mvi.EventEffect
import app.ui2.showTimedMessage as TimedMessage
import app.mission2.tabScaffold as MissionTabs
import app.mission2.emptyState as MissionEmptyContent
import coil.ImageLoader
import androidx.paging.compose.LazyPagingItems
import app.mission.model.MissionSummaryDomainModel
import app.ui2.createImageLoader
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.view.mission.MissionActivity
import kotlinx.coroutines.delay
import java.util.Locale

@Composable
internal fun MissionScreen(
    viewModel: MissionViewModel = viewModel(),
    locale: Locale,
    message: String? = null,
    actions: Actions = Actions
) {
    val context = LocalContext.current

    // Outside a MissionActivity the screen returns here and draws nothing, because the location
    // client below comes from that activity.
    val activity = context as? MissionActivity ?: return

    val fusedLocationProviderClient = activity.getFusedLocationProviderClient()

    // ViewModel에서 출력할 StateFlow 수집
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events = viewModel.events
    val viewModelActions = viewModel.actions

    //toast message
    var toastMessage by remember { mutableStateOf<String?>(null) }

    // Builds the image loader once and keeps it across recompositions, so the list does not get a
    // new loader on every redraw.
    val imageLoader = remember { createImageLoader(context) }

    //* 백버튼 제어
    BackHandler {
        viewModelActions(ScreenAction.Back)
    }

    // Runs on first composition and runs again when locale changes, so Init is sent again with the
    // same location client but the new locale.
    LaunchedEffect(locale) {
        viewModelActions(ScreenAction.Init(fusedLocationProviderClient, locale))
    }

    // Handle one-time events
    events.EventEffect { event ->
        when (event) {
            is MissionNavigation.GoToDetail -> {
                // Only the mission id goes outward; the view model does not take part in this
                // navigation.
                actions(DestinationEvent.DestinationAction.OnItemSelected(event.missionId))
            }
            is MissionNavigation.Browse -> {
                // A Browse event clears any pending toast text.
                toastMessage = null
            }
            is MissionNavigation.Close -> {
                actions(DestinationEvent.DestinationAction.Reset)
            }
        }
    }

    // Tabs are given in order: current missions first, then the paged list, with the shared
    // loading flag.
    MissionTabs(
        uiState.isLoading,
        listOf(
            Screen.ListScreen {
                // The empty state appears only once loading has finished, so an empty list that is
                // still loading shows the list instead.
                if (uiState.missions.isEmpty() && !uiState.isLoading) {
                    MissionEmptyContent(
                        stringResource(2131822560),
                        stringResource(2131822559)
                    )
                } else {
                    MissionList(
                        missions = uiState.missions,
                        imageLoader = imageLoader,
                        actions = viewModelActions
                    )
                }
            },
            Screen.DetailScreen {
                val pagedMissions = uiState.pagedMissions.collectAsLazyPagingItems()
                // The paged list starts with zero items, so it also falls back to the empty state
                // only when the view model is not loading.
                if (pagedMissions.itemCount == 0 && !uiState.isLoading) {
                    MissionEmptyContent(
                        stringResource(2131822562),
                        stringResource(2131822561)
                    )
                } else {
                    MissionPagingList(
                        items = pagedMissions,
                        actions = viewModelActions
                    )
                }
            },
        ),
        viewModelActions,
    )

    //mission dialog
    HelpDialog(
        uiState.dialog,
        viewModelActions
    )

    //* Toast message
    TimedMessage(
        toastMessage,
        onDismiss = { viewModelActions(ScreenAction.Refresh) },
    )

    // Forward the given message to the ViewModel after a short delay
    LaunchedEffect(true) {
        // A null or empty message ends the effect at once and sends nothing.
        if (message.isNullOrEmpty()) {
            return@LaunchedEffect
        }
        // The key is the constant true, so this waits 300 ms and sends the message once, and a
        // later message is ignored while the screen stays composed.
        delay(300L)
        viewModelActions(ScreenAction.HandleMessage(message))
    }
}

// The current missions, as the list tab shows them.
@Composable
private fun MissionList(missions: List<MissionSummaryDomainModel>, imageLoader: ImageLoader, actions: Actions) =
    itemList(list = missions, imageLoader = imageLoader, actions = actions)

// The past missions, page by page, as the history tab shows them.
@Composable
private fun MissionPagingList(items: LazyPagingItems<MissionSummaryDomainModel>, actions: Actions) =
    listCard(list = items, actions = actions)
