/*
 * Composes a screen for picking an airport. airportRoute starts the Hilt view model, watches its
 * UiState and passes the loading flag, the place list and any pending SelectionResult to
 * airportScreen, which draws a titled list of rows. A tapped row goes to the view model's
 * onItemClicked. When the state then holds a SelectionResult, handleEvent either returns it to the
 * calling activity and finishes that activity, or opens the location picker for the airport's
 * points of interest. It then calls onOpenEventConsumed. The top bar's back arrow finishes the
 * host activity.
 */
package io.cyvenor.tada.rider.view.airplane

import app.airplane.PlaceUiModel
import app.airplane.UiState
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui2.ContentBox
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import extensions.dpToSp

/**
 * hiltViewModel supplies the view model from the nearest ViewModelStoreOwner by default, so a
 * caller can pass its own instance instead.
 */
@Composable
fun airportRoute(
    viewModel: SelectAirportLocationViewModel = hiltViewModel()
) {
    val titleAirport = stringResource(R.string.airport_info_map_title)

    // The key is a constant, so initialize runs once each time this enters composition, not on
    // every recomposition. The language is resolved first because stringResource is only available
    // inside a composable.
    LaunchedEffect(true) {
        viewModel.initialize(titleAirport)
    }

    // The state is collected only while the lifecycle is at least STARTED, and each new emission
    // recomposes the Scaffold below.
    val state by viewModel.state.collectAsStateWithLifecycle()

    Scaffold(
        containerColor = Color.White,
        topBar = { topBar() }
    ) { innerPadding ->
        airportScreen(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            isLoading = state.isLoading,
            list = state.data,
            event = state.event,
            onItemClicked = { viewModel.onItemClicked(it) },
            onOpenEventConsumed = { viewModel.onOpenEventConsumed() }
        )
    }
}

/**
 * Holds no state of its own: everything it shows and every reaction goes through its parameters.
 */
@Composable
fun airportScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    list: List<PlaceUiModel>,
    event: SelectionResult?,
    onItemClicked: (PlaceUiModel) -> Unit,
    onOpenEventConsumed: () -> Unit
) {
    // handleEvent runs in composition, not in an effect, so it runs again on every recomposition
    // while event is non-null. onOpenEventConsumed must therefore clear the event in state, or the
    // activity launch or finish repeats.
    handleEvent(
        event = event,
        onEventConsumed = onOpenEventConsumed
    )

    ContentBox(isLoading) {
        // The same 24 sets both the side padding in dp and the title's font size through dpToSp,
        // so changing it changes both.
        val paddingHorizontal = 24

        // The incoming modifier already fills the screen and holds the Scaffold's inner padding;
        // the side and top padding here are added on top of that.
        Column(
            modifier = modifier
                .padding(
                    start = paddingHorizontal.dp,
                    end = paddingHorizontal.dp,
                    top = 5.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.airport_info_map_select_airport),
                fontSize = dpToSp(paddingHorizontal.dp),
                fontWeight = FontWeight.Bold
            )

            itemList(list, onItemClicked)
        }
    }
}

@Composable
fun itemList(
    itemList: List<PlaceUiModel>,
    onItemClicked: (PlaceUiModel) -> Unit
) {
    LazyColumn(
        modifier = Modifier.padding(top = 24.dp)
    ) {
        // Items have no key, so rows are matched by position. A place with a non-empty subPoiList
        // gets the trailing arrow image.
        items(itemList) { item ->
            ListItemRow(
                title = item.name,
                isNeedChange = item.subPoiList.isNotEmpty(),
                onClicked = {
                    onItemClicked(item)
                }
            )
        }
    }
}

@Composable
fun ListItemRow(
    title: String,
    isNeedChange: Boolean,
    onClicked: () -> Unit
) {
    // Remembered so the same source is shared by clickable and by the pressed-state collection; a
    // new instance on each recomposition would lose the press.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Fades the row background while it is pressed
    val alpha by animateFloatAsState(
        targetValue = if (isPressed) 1f else 0f,
        animationSpec = spring(),
        label = ""
    )

    // At alpha 0 the row uses Color.White, the same color as the Scaffold and top bar, so it blends
    // in. At alpha 1 it takes Color.LightGray, and the spring animates both the press and the release.
    val backgroundColor = lerp(Color.White, Color.LightGray, alpha)
    val paddingVertical = 24

    // indication is null, so no ripple is drawn and the background fade is the only press
    // feedback. background comes before padding, so the rounded color also covers the top padding.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClicked
            )
            .background(backgroundColor, RoundedCornerShape(5.dp))
            .padding(top = paddingVertical.dp)
    ) {
        Row(
            modifier = Modifier.padding(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) gives the title all the width the image leaves, which pushes the image to
            // the row's right end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = dpToSp(16.dp)
            )

            if (isNeedChange) {
                Image(
                    painter = painterResource(R.drawable.next),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp, 20.dp)
                )
            }
        }

        // The divider sits another 24 dp below the row content and is pinned to 1 dp tall across
        // the full width.
        HorizontalDivider(
            color = colorResource(R.color.conversation_tertiary),
            modifier = Modifier
                .padding(top = paddingVertical.dp)
                .height(1.dp)
                .fillMaxHeight()
                .fillMaxWidth()
        )
    }
}

/**
 * TopAppBar is marked experimental in Material3, so the opt-in is needed. The title slot is empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topBar() {
    // as? gives null when the context is not an Activity; the back button then does nothing.
    val baseActivity = LocalContext.current as? Activity
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(
                onClick = {
                    baseActivity?.finish()
                }
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White
        ),
    )
}

// Either hands the selection back to the calling activity or opens the POI picker for the chosen airport
@Composable
fun handleEvent(
    event: SelectionResult?,
    onEventConsumed: () -> Unit
) {
    if (event == null) return
    // Without an Activity nothing can be launched or finished, so the function returns before
    // onEventConsumed is called.
    val context = LocalContext.current as? Activity ?: return

    when (event) {
        is SelectionResult.Multi -> {
            when (event.entryPoint) {
                SelectAirportLocationActivity.EntryPoint.OrderLocation -> {
                    // Request code 1 sends the picker's result to the host activity's
                    // onActivityResult, not back into this composable.
                    context.startActivityForResult(
                        LocationSelectActivity.createIntent(
                            context,
                            LocationSelectResultContract.Parameter.SelectPoi(
                                event.searchPlaceType,
                                LocationSelectResultContract.Parameter.SelectPoi.Type.Airport(event.poiGate)
                            )
                        ),
                        1
                    )
                }
                SelectAirportLocationActivity.EntryPoint.COD -> {
                    val intent = Intent().apply {
                        // The caller reads the gate model back by this exact key, so both sides
                        // must use the same string.
                        putExtra("_airport/RESULT_POIS_GATE_MODEL", event.poiGate)
                    }
                    // RESULT_OK and finish hand the result to whoever started this activity for a
                    // result.
                    context.setResult(Activity.RESULT_OK, intent)
                    context.finish()
                }
            }
        }
        is SelectionResult.Single -> {
            val intent = Intent().apply {
                // The single chosen location goes back under its own key, different from the
                // gate-model key used for COD.
                putExtra("_airport/LOCATION_INFO", event.location)
            }
            context.setResult(Activity.RESULT_OK, intent)
            context.finish()
        }
    }

    // Reached after every branch, including the ones that just called finish, so the event is
    // marked consumed before the activity goes away.
    onEventConsumed()
}

// The state's and the result's members under the names this screen reads them by
private val UiState.data get() = list
private val UiState.event get() = clickedPlace
private val SelectionResult.Multi.entryPoint get() = type

/**
 * A thin alias, so the call site above reads as createIntent while newIntent builds the Intent
 * from the context and parameter.
 */
private fun LocationSelectActivity.Companion.createIntent(
    context: Context,
    parameter: LocationSelectResultContract.Parameter,
) = newIntent(context, parameter)
