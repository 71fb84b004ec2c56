/*
 * Builds the content of the product bottom sheet as one column: call settings at the top, then
 * either product filter choices or a fixed gap, then the product code list. It caps the column's
 * height from the screen size and reports the space below the parent's top edge to the caller on
 * each layout pass. Selection, filtering and info clicks go out through callbacks; only the height
 * cap is kept here.
 */
package app.product.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.booking2.ChoiceList
import app.product.ui.ProductFilterUiModel as ChoiceListUiState
import app.product.ui.ProductUiModel as ProductSelectorUiState
import app.norbebex.ChildFriendlyUiState
import app.norbebex.CallSettingsSection
import app.norbebex.SmartCallUiState

@Composable
internal fun ProductScreenContent(
    maxScreenWidthPercentage: Float,
    smartCallUiState: SmartCallUiState,
    childFriendlyUiState: ChildFriendlyUiState,
    onChildFriendlyInfoClicked : () -> Unit,
    onChildFriendlyCheckChanged : (Boolean) -> Unit,
    onSmartCallInfoClicked : () -> Unit,
    onSmartCallCheckChanged : (Boolean) -> Unit,
    showProductFilters: Boolean,
    showDefaultProducts: Boolean,
    productFilterList: List<ChoiceListUiState>,
    onProductFilterSelected: (ChoiceListUiState) -> Unit,
    defaultProductList: List<ProductSelectorUiState>,
    filteredProductList: List<ProductSelectorUiState>,
    selectedCode: String,
    onProductSelected: (ProductSelectorUiState) -> Unit,
    onProductInfoClicked: (ProductSelectorUiState) -> Unit,
    onProductBottomSheetHeightUpdated: (height: Int) -> Unit,
    onAddDestinationClicked: () -> Unit,
) {
    // The starting value of 1 caps the column at 1 dp until the effect below replaces it;
    // rememberSaveable keeps the value across recreation.
    var productBottomSheetHeight by rememberSaveable { mutableStateOf(1) }
    val viewDimens = LocalConfiguration.current
    // Keyed on Unit, so it runs once each time this enters composition, using the configuration
    // read at that point; for example, a 800 dp tall screen gives a cap of 776 dp.
    LaunchedEffect(Unit) {
        productBottomSheetHeight = viewDimens.screenHeightDp - 24
    }

    val view = LocalView.current
    val rootHeight = view.height

    val modifier = Modifier
        .onGloballyPositioned {
            // data in coordinate is define in pixel value
            val viewHeight = (rootHeight - (it.positionInRoot().y - it.positionInParent().y))
            onProductBottomSheetHeightUpdated(viewHeight.toInt())
        }
        .heightIn(max = productBottomSheetHeight.dp)
        .padding(horizontal = 16.dp)

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        CallSettingsSection(
            smartCallUiState = smartCallUiState,
            onSmartCallInfoClicked = onSmartCallInfoClicked,
            onSmartCallCheckChanged = onSmartCallCheckChanged,
            childFriendlyUiState = childFriendlyUiState,
            onChildFriendlyInfoClicked = onChildFriendlyInfoClicked,
            onChildFriendlyCheckChanged = onChildFriendlyCheckChanged,
        )

        // The gap and the filter list below are mutually exclusive, so exactly one of them appears
        // under the call settings.
        if(!showProductFilters) Spacer(modifier = Modifier.height(12.dp))

        if (showProductFilters) ChoiceList(
            weight = maxScreenWidthPercentage,
            list = productFilterList,
            onSelected = onProductFilterSelected,
        )

        // The code list accepts selection only while smart call is checked.
        val isCallTypeSelectorEnabled = smartCallUiState.isChecked

        // The same width fraction that weights the filter list is passed here as padding, and
        // showDefaultProducts controls the add-destination entry.
        codeList(
            selectedCode = selectedCode,
            enabled = isCallTypeSelectorEnabled,
            showAddDestination = showDefaultProducts,
            totalList = defaultProductList,
            filteredList = filteredProductList,
            padding = maxScreenWidthPercentage,
            onSelected = onProductSelected,
            onInfoClicked = onProductInfoClicked,
            onAddDestinationClicked = onAddDestinationClicked
        )

    }

}
