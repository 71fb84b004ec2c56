/*
 * Renders a product picker as two lists stacked in one Box: a sorted filtered list and the
 * unsorted entire list. A single value from 0 to 1 cross-fades between them. codeList owns both
 * scroll states and returns them to the top when the selected code changes. addFilteredItems and
 * addTotalItems fill each LazyColumn with RideOptionItem rows and mark the row whose code matches
 * selectedCode. Taps reach the caller through small Function0 classes, each binding a callback to
 * one product, and the entire list carries the product-info coach mark on its first row.
 */
package app.product.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.booking.coachmark.OverlayScope as CoachMarkScope
import app.booking.coachmark.CoachMarkStep
import app.booking.coachmark.HighlightedViewConfig
import app.booking.coachmark.LocalOverlayScope as LocalCoachMarkScope
import app.booking.coachmark.arrowPositionFor
import app.booking.coachmark.guideStep
import app.booking2.ProductItem
import app.theme.ThemeColors
import app.theme.dimens.textSize

/**
 * Stacks up to four layers in one Box: loading placeholders while totalList is empty, the filtered
 * list, a prompt when products exist but none pass the filter, and the entire list. The padding
 * argument acts as an opacity: the filtered list and the prompt take alpha padding, and the entire
 * list takes 1 minus padding.
 */
@Composable
fun codeList(
    selectedCode: String,
    enabled: Boolean,
    showAddDestination: Boolean,
    totalList: List<ProductUiModel>,
    filteredList: List<ProductUiModel>,
    padding: Float,
    onSelected: (ProductUiModel) -> Unit,
    onInfoClicked: (ProductUiModel) -> Unit,
    onAddDestinationClicked: () -> Unit
) {
    // Each list keeps its own scroll state because both stay composed at all times; only their
    // opacity and stacking change.
    val filteredLazyListState = rememberLazyListState()
    val totalLazyListState = rememberLazyListState()

    // Scroll both lists back to the top whenever the selection changes
    LaunchedEffect(selectedCode) {
        // scrollToItem suspends, so the two resets run one after the other in the effect's
        // coroutine. The effect runs on first composition and again whenever selectedCode changes,
        // cancelling any run still in progress. The entire list is scrolled only this way, because
        // user scrolling is off for it.
        filteredLazyListState.scrollToItem(0, 0)
        totalLazyListState.scrollToItem(0, 0)
    }

    // addTotalItems is not a composable function, so the scope is read here and passed down to the
    // coach mark step.
    val coachMarkScope = LocalCoachMarkScope.current

    Box(
        modifier = Modifier
            .background(ThemeColors.white)
            .padding(bottom = 16.dp)
    ) {
        //Loading UI
        if (totalList.isEmpty()) {
            // The LazyColumns below are still composed on top of these placeholders and stay empty
            // while their lists are empty.
            Column {
                // Shimmer placeholders while the list loads
                repeat(6) {
                    ProductItem()
                }
            }
        }

        // The filtered and the entire list cross-fade: padding sets their alpha and which one is on top
        //Filtered list
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .alpha(padding)
                .zIndex(
                    if (padding > 0F) {
                        // Worked values: padding 1 gives the filtered list full opacity and zIndex
                        // 1, while the entire list gets alpha 0 and zIndex 0. Padding 0 reverses
                        // both. Any value strictly between 0 and 1 gives both lists zIndex 1.
                        1f
                    } else {
                        0f
                    }
                ),
            state = filteredLazyListState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The rows added here come from a sorted copy of filteredList, not from the list as
            // passed.
            addFilteredItems(filteredList, selectedCode, enabled, onSelected, onInfoClicked)
        } //Filtered list completed

        if (totalList.isNotEmpty()) {
            // The prompt takes the same alpha and zIndex as the filtered list, so it fades in and
            // out with it. fillMaxSize lets the centred Column place the prompt in the middle of
            // the Box.
            if (filteredList.isEmpty()) {
                // Prompt shown only when there are products but the filter matches none
                addDestinationPrompt(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(padding)
                        .zIndex(
                            if (padding > 0F) {
                                1f
                            } else {
                                0f
                            }
                        ),
                    enabled = showAddDestination,
                    onAddDestinationClicked = onAddDestinationClicked
                )
            }
        }

        // Entire list
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .alpha(1 - padding)
                .zIndex(
                    if (padding < 1F) {
                        1f
                    } else {
                        0f
                    }
                ),
            state = totalLazyListState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            userScrollEnabled = false,
        ) {
            // These rows keep the order of totalList; the selected row is marked but not moved.
            addTotalItems(totalList, coachMarkScope, selectedCode, enabled, onSelected, onInfoClicked)
        } //Entire list completed
    }
}

@Composable
private fun addDestinationPrompt(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onAddDestinationClicked: () -> Unit
) {
    // Both texts come from literal integer resource ids; the first fills the button and the second
    // is the label above it.
    val addDestinationText = stringResource(id = 2131820777)
    val addDestinationLabel = stringResource(id = 2131822593)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = addDestinationLabel,
            style = TextStyle(
                color = ThemeColors.gray700,
                fontSize = 14.dp.textSize,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.dp.textSize,
                textAlign = TextAlign.Center
            )
        )
        // The label always shows. The spacer and the outlined button appear only when enabled,
        // which codeList sets from showAddDestination, so the false case leaves just the centred
        // text.
        if (enabled) {
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = onAddDestinationClicked,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.white
                ),
                border = BorderStroke(1.dp, ThemeColors.primary)
            ) {
                Text(
                    text = addDestinationText,
                    style = TextStyle(
                        color = ThemeColors.primary,
                        fontSize = 14.dp.textSize,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.dp.textSize,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

/**
 * Builds rows inside the LazyColumn builder rather than composing directly, so it takes plain
 * values and callbacks instead of reading composition state.
 */
private fun LazyListScope.addFilteredItems(
    filteredList: List<ProductUiModel>,
    selectedCode: String,
    enabled: Boolean,
    onSelected: (ProductUiModel) -> Unit,
    onInfoClicked: (ProductUiModel) -> Unit
) {
    // Two stable sorts run here, and the later one sets the main order. Products with null or
    // empty options come first, and the selected product leads only within its own group. Example
    // with selectedCode C, where A and C have options and B has none: the first sort gives C, A, B
    // and the second gives B, C, A.
    val sortedFilteredList = filteredList
        .sortedWith(SelectedCodeComparator(selectedCode))
        .sortedWith(SetNonEmptyComparator())

    // Rows are looked up by position in the sorted copy and get no keys, so each row's identity
    // follows its index whenever the order changes.
    items(
        count = sortedFilteredList.size
    ) { index ->
        val item = sortedFilteredList[index]
        RideOptionItem(
            shouldAddPet = item.isFamily,
            wheelChairAvailable = item.isWheelchair,
            vanWheelChairAvailable = item.isWheelchairFilter,
            enabled = enabled,
            eyeIconAvailable = item.isInfoAvailable,
            options = item.options,
            carType = item.carType,
            fareType = item.fareType,
            serviceType = item.riderOptionType,
            vehicleCategory = item.rideType,
            arrivalEstimatedInfo = item.estimatedInfo,
            fareTypeText = item.description,
            priceType = item.priceType,
            headCount = item.headCount,
            isSelected = item.code == selectedCode,
            options2 = item.options2,
            onSelected = SelectCodeAction(onSelected, item),
            onInfoClicked = InfoCodeAction(onInfoClicked, item),
        )
    }
}

/**
 * Adds one row per product in totalList order and attaches the coach mark modifier to the first
 * row only.
 */
private fun LazyListScope.addTotalItems(
    totalList: List<ProductUiModel>,
    coachMarkScope: CoachMarkScope,
    selectedCode: String,
    enabled: Boolean,
    onSelected: (ProductUiModel) -> Unit,
    onInfoClicked: (ProductUiModel) -> Unit
) {
    itemsIndexed(
        items = totalList,
    ) { index: Int, item: ProductUiModel ->
        // The first item with product info is the target of the product info coach mark
        val modifier: Modifier =
            if (index == 0 && item.isInfoAvailable) {
                // The modifier is applied only when the row at index 0 has product info. If that
                // row lacks it, no row in this list gets the ProductInfo step. The padding values
                // go to HighlightedViewConfig to size the highlighted area.
                Modifier
                    .guideStep(
                        coachMarkScope = coachMarkScope,
                        coachMarkStep = CoachMarkStep.ProductInfo,
                        arrowPosition = CoachMarkStep.ProductInfo.arrowPositionFor(),
                        highlightedViewConfig = HighlightedViewConfig(
                            padding = PaddingValues(
                                top = 21.dp,
                                end = 21.dp,
                            )
                        )
                    )
            } else {
                Modifier
            }
        RideOptionItem(
            modifier = modifier,
            shouldAddPet = item.isFamily,
            wheelChairAvailable = item.isWheelchair,
            vanWheelChairAvailable = item.isWheelchairFilter,
            enabled = enabled,
            eyeIconAvailable = item.isInfoAvailable,
            options = item.options,
            carType = item.carType,
            fareType = item.fareType,
            serviceType = item.riderOptionType,
            vehicleCategory = item.rideType,
            arrivalEstimatedInfo = item.estimatedInfo,
            fareTypeText = item.description,
            priceType = item.priceType,
            headCount = item.headCount,
            isSelected = item.code == selectedCode,
            options2 = item.options2,
            onSelected = SelectPagedCodeAction(onSelected, item),
            onInfoClicked = InfoPagedCodeAction(onInfoClicked, item),
        )
    }
}

/**
 * Binds one product to the selection callback so the row can call it with no arguments; every call
 * passes the same captured item.
 */
class SelectCodeAction(
    private val onSelected: (ProductUiModel) -> Unit,
    private val item: ProductUiModel
) : Function0<Unit> {
    override fun invoke() {
        onSelected.invoke(item)
    }
}

/**
 * Same body as SelectCodeAction; addTotalItems uses it for rows of the entire list.
 */
class SelectPagedCodeAction(
    private val onSelected: (ProductUiModel) -> Unit,
    private val item: ProductUiModel
) : Function0<Unit> {
    override fun invoke() {
        onSelected.invoke(item)
    }
}

/**
 * The field is named onSelected, but addFilteredItems passes onInfoClicked here, so invoking it
 * reports an info tap for the captured item.
 */
class InfoCodeAction(
    private val onSelected: (ProductUiModel) -> Unit,
    private val item: ProductUiModel
) : Function0<Unit> {
    override fun invoke() {
        onSelected.invoke(item)
    }
}

/**
 * Info-tap wrapper for rows of the entire list, built from onInfoClicked in addTotalItems.
 */
class InfoPagedCodeAction(
    private val onSelected: (ProductUiModel) -> Unit,
    private val item: ProductUiModel
) : Function0<Unit> {
    override fun invoke() {
        onSelected.invoke(item)
    }
}

// Puts the selected product first
class SelectedCodeComparator(private val selectedCode: String) :
    Comparator<ProductUiModel> {
    /**
     * compareValues orders false before true. Negation turns the selected product into false, so
     * it sorts ahead: left selected and right not gives compareValues(false, true), which is
     * negative. Two unselected products compare equal and keep their relative order in the stable
     * sort.
     */
    override fun compare(left: ProductUiModel, right: ProductUiModel): Int {
        return compareValues(
            !(selectedCode == left.code),
            !(selectedCode == right.code)
        )
    }
}

// Puts products without options first
class SetNonEmptyComparator : Comparator<ProductUiModel> {
    /**
     * Negation maps empty options to false, which compareValues puts first. Left with null options
     * and right with two options gives compareValues(false, true), which is negative, so left
     * comes first.
     */
    override fun compare(left: ProductUiModel, right: ProductUiModel): Int {
        return compareValues(
            !left.options.isEmpty(),
            !right.options.isEmpty()
        )
    }
}

/** A product with no options list counts as one with no options. */
private fun List<*>?.isEmpty(): Boolean = this == null || this.size == 0
