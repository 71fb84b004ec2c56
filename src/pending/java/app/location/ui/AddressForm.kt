/*
 * Renders a place's address form as a full-width column, with 32dp gaps, holding three text
 * fields, a category chooser and, in some cases, an image grid. Every value shown comes from the
 * PlaceAddContent passed in, and every edit leaves through a callback. The caller owns the state
 * and must pass back updated content before a field changes. Validation is worked out here from
 * the current text lengths, and an empty field never shows an error.
 */
package app.location.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.place.PlaceAddContent
import app.place.PlaceType
import app.place4.PlaceCategory
import io.cyvenor.tada.rider.R

@Composable
fun addressForm(
    type: PlaceType,
    content: PlaceAddContent,
    onAddressTextChanged: (String) -> Unit,
    onPostalCodeTextChanged: (String) -> Unit,
    onBuildingNameTextChanged: (String) -> Unit,
    onCategorySelect: (PlaceCategory) -> Unit,
    onAddImageClicked: () -> Unit,
    onImageClicked: (Int) -> Unit,
    onRemoveButtonClicked: (Int) -> Unit,
) {
    // An Existing place makes every control read-only; any other PlaceType leaves them editable.
    val isReadOnly = type is PlaceType.Existing
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(32.dp)
    ) {
        // An error shows only for non-empty text outside 5..100 characters: "Main" (4) is flagged,
        // but "" is not, so an untouched mandatory field shows no error. The minLength and
        // maxLength passed below match this range.
        LabeledTextField(
            isReadOnly = isReadOnly,
            title = R.string.label_address,
            placeholder = R.string.label_enter_address,
            isMandatory = true,
            text = content.address,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            keyboardActions = KeyboardActions { },
            isError = (content.address.length !in 5..100 && content.address.isNotEmpty()),
            enabled = true,
            minLength = 5,
            maxLength = 100,
            onValueChange = onAddressTextChanged
        )
        // The postal code must be exactly 6 characters, so lengths 5 or 7 are flagged and empty is
        // not. Its fixed length is why the counter is hidden, and it is the only field given its
        // own error message.
        LabeledTextField(
            isReadOnly = isReadOnly,
            title = R.string.label_postal_code,
            placeholder = R.string.label_enter_postal_code,
            isMandatory = true,
            text = content.postalCode,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            isError = (content.postalCode.length != 6 && content.postalCode.isNotEmpty()),
            validationErrorMessage = stringResource(R.string.error_invalid_postal_code),
            showCounter = false,
            enabled = true,
            minLength = 6,
            maxLength = 6,
            onValueChange = onPostalCodeTextChanged
        )
        // This field is optional, but once it has text it follows the same 5..100 rule as the
        // address.
        LabeledTextField(
            isReadOnly = isReadOnly,
            title = R.string.label_building_name,
            placeholder = R.string.label_enter_building_name,
            isMandatory = false,
            text = content.buildingName,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            isError = (content.buildingName.length !in 5..100 && content.buildingName.isNotEmpty()),
            enabled = true,
            minLength = 5,
            maxLength = 100,
            onValueChange = onBuildingNameTextChanged
        )
        // The choices are fixed to these three, in this order; a pick is only passed up through
        // onCategorySelect and is not stored here.
        CategorySelector(
            isReadOnly = isReadOnly,
            title = R.string.label_category_selection,
            isMandatory = true,
            categories = listOf(PlaceCategory.HDB, PlaceCategory.CONDO, PlaceCategory.OTHERS),
            selectedCategory = content.category,
            onClickCategory = { onCategorySelect(it) }
        )
        // The image grid always shows for an Existing place, even with no images, but for a New
        // place only once at least one image exists; in every other case it is hidden.
        if (isReadOnly || ((type is PlaceType.New) && content.placeImages.isNotEmpty())) {
            ImageList(
                isReadOnly = isReadOnly,
                title = R.string.place_photos,
                isMandatory = false,
                columnCount = 3,
                images = content.placeImages,
                onAddImageClicked = onAddImageClicked,
                onImageClicked = onImageClicked,
                onRemoveButtonClicked = onRemoveButtonClicked
            )
        }
    }
}
