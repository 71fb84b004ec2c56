/*
 * Renders a white, shadowed sheet for picking a location, with a head entry, a height-capped list
 * of candidate locations while expanded, a divider while collapsed, and a confirm button. After
 * layout the sheet reports its width, converted to dp and tagged Expanded or Collapsed, through
 * onSizeChanged. The selected model drives which list row is highlighted, where the list scrolls
 * and what the button confirms. The caller owns expansion through isExpanded, and the sheet only
 * reacts to it.
 */
package app.location.search

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import app.place.PlaceType
import shadow.dropShadow
import app.location.search.LocationSheetSize

@Composable
fun LocationSearchSheet(
    modifier: Modifier = Modifier,
    onSizeChanged: (LocationSheetSize) -> Unit,
    onHeadItemClicked: () -> Unit,
    searchPlaceType: SearchPlaceType,
    model: LocationInfoModel?,
    locationType: PlaceType,
    availableLocations: List<LocationInfoModel>,
    onAvailableLocationItemClicked: (model: LocationInfoModel) -> Unit,
    isKeyboardVisible: Boolean,
    isExpanded: Boolean,
    onConfirm: (model: LocationInfoModel) -> Unit,
) {
    // Size of one pixel in dp
    val ratio = with(LocalDensity.current) { 1.toDp() }
    // Two stacked shadows with different alpha and elevation come before the white background in
    // the modifier chain; onGloballyPositioned is last, so it sees the final placed size.
    Box(
        modifier = modifier
            .dropShadow(
                color = Color(0, 0, 0, 36),
                offsetY = 4.dp,
                elevation = 16.dp,
            )
            .dropShadow(
                color = Color(0, 0, 0, 31),
                elevation = 4.dp,
            )
            .fillMaxWidth()
            .background(Color.White)
            .onGloballyPositioned { coordinate ->
                createRelativeBounds(ratio, onSizeChanged, isExpanded, coordinate)
            }
    ) {
        Column {
            // Only this inner column animates its size over 250 ms, so toggling isExpanded grows
            // or shrinks the head entry and list together; the divider and button are outside the
            // animated block.
            Column(
                modifier = Modifier
                    .animateContentSize(
                        animationSpec = tween(
                            durationMillis = 250,
                            easing = FastOutSlowInEasing
                        )
                    )
            ) {
                LocationSearchSheetEntry_Item(
                    isExpanded = isExpanded,
                    searchPlaceType = searchPlaceType,
                    model = model,
                    onHeadItemClicked = onHeadItemClicked
                )
                // The list state is remembered outside the isExpanded branch, so it survives
                // collapsing and re-expanding. Only model keys the effect below, so a new
                // availableLocations list alone does not rerun the scroll. indexOf uses equality
                // and gives -1 for a null or absent model, and -1 skips scrolling.
                val listState = rememberLazyListState()

                // Scroll to the selected location whenever it changes
                LaunchedEffect(
                    key1 = model,
                    block = {
                        availableLocations
                            .indexOf(model)
                            .let { index -> if (index != -1) listState.animateScrollToItem(index) }
                    }
                )

                // The list is capped at 120 dp, so a long list scrolls inside the sheet instead of
                // growing it.
                if (isExpanded) {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 120.dp),
                        content = {
                            buildAvailableLocationList(
                                availableLocations,
                                model,
                                onAvailableLocationItemClicked
                            )
                        }
                    )
                }
            }

            if (!isExpanded) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = colorResource(R.color.gray_alpha_20),
                )
            }

            // The click goes through confirmIfSelected, so onConfirm fires only when a model is
            // present.
            LocationSearchSheetUpdate_Button(
                isExpanded = isExpanded,
                locationType = locationType,
                searchPlaceType = searchPlaceType,
                isKeyboardVisible = isKeyboardVisible,
                onClick = {
                    model.confirmIfSelected(onConfirm)
                }
            )
        }
    }
}

// Reports the measured width together with its value in dp, tagged with the sheet state
private fun createRelativeBounds(
    ratio: Dp,
    onSizeChanged: (LocationSheetSize) -> Unit,
    isExpanded: Boolean,
    coordinate: LayoutCoordinates
) {
    val width = coordinate.size.width
    // Example: a sheet 1080 px wide at density 2.75 gives a ratio of about 0.364 dp, so top is
    // about 392.7 dp, while width stays in raw pixels.
    val top = width * ratio

    // Both variants carry the same numbers, and only isExpanded picks one. An event is sent on
    // every onGloballyPositioned callback, so identical events can repeat.
    val event = when {
        isExpanded -> LocationSheetSize.Expanded(width, top)
        else -> LocationSheetSize.Collapsed(width, top)
    }

    onSizeChanged.invoke(event)
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildAvailableLocationList(
    availableLocations: List<LocationInfoModel>,
    model: LocationInfoModel?,
    onAvailableLocationItemClicked: (model: LocationInfoModel) -> Unit
) = availableLocations
    .run {
        // Each row compares itself to model with ==, so a null model highlights no row.
        items(
            items = this,
        ) { locationModel ->
        LocationInfoItem(
            modifier = Modifier.animateItemPlacement(),
            model = locationModel,
            isSelected = model == locationModel,
            onAvailableItemClicked = onAvailableLocationItemClicked
        )
    }
}

/**
 * Calls onConfirm and returns the receiver when it is non-null; for null it calls nothing and
 * returns null, and the caller ignores the result.
 */
private fun LocationInfoModel?.confirmIfSelected(
    onConfirm: (model: LocationInfoModel) -> Unit
) = takeIf { model -> model != null }?.apply { onConfirm.invoke(this) }
