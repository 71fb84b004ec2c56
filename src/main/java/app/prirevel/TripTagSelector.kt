package app.prirevel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The trip tag dropdown: the title above, the hint while nothing is picked, and the error border
 * and warning while the selection is not valid.
 */
@Composable
fun TripTagSelector(
    modifier: Modifier,
    title: String,
    hint: String,
    tripTagSelected: String,
    tripTagOptions: List<String>,
    isTripTagSelectedValid: Boolean,
    onTripTagSelected: (DropDownItem) -> Unit
) = ExposedDropdownMenu(
    modifier = modifier,
    labelText = title,
    placeHolderText = hint,
    selectedItem = tripTagSelected,
    itemList = tripTagOptions,
    isHidden = isTripTagSelectedValid,
    onItemSelected = onTripTagSelected
)
