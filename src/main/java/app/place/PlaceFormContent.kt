/*
 * Draws the place change request form as one scrolling column: a back button, the chosen place,
 * the two request-kind radios, the fields and photos of the chosen kind, then cancel and submit.
 * Every input is controlled, since values come in through PlaceAddContent or PlaceReportContent
 * and each edit goes out through a callback, so the screen changes only when the caller updates
 * its state. One flag, editable, locks all inputs at once. The private helpers each draw one
 * repeated piece and take that flag as their enabled state.
 */
package app.place

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.domain.model.LocationPoint2
import app.location.ui.CategorySelector
import app.location.ui.ImageList
import app.place4.PlaceCategory
import app.place4.PlaceChangeStatus
import io.cyvenor.tada.rider.R

/** How many photos a place change request carries at most. */
private const val MAX_PLACE_IMAGES = 5

/**
 * The place change request form of the place report screen: the chosen place, the kind of request
 * (adding details or reporting a problem), the details or remarks of that kind with their photos,
 * and cancel and submit. A request already sent ([requestStatus] set) is shown read-only.
 */
@Composable
fun placeFormContent(
    screenType: RemarkTarget,
    isSubmitting: Boolean,
    selectedLocationName: String,
    selectedLocationAddress: String,
    selectedLocationPoint: LocationPoint2,
    fragmentManager: FragmentManager,
    requestType: RequestType,
    locationType: PlaceType,
    requestStatus: PlaceChangeStatus?,
    displayAddAddressString: PlaceAddContent,
    displayAddressReportString: PlaceReportContent,
    rightBtnEnabled: Boolean,
    onIconBackClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    onRequestTypeChange: (RequestType) -> Unit,
    onAddressTextChange: (String) -> Unit,
    onPostalCodeChange: (String) -> Unit,
    onBuildingNameChange: (String) -> Unit,
    onPlaceCategoryChange: (PlaceCategory) -> Unit,
    onAddImageClick: () -> Unit,
    onImageOptionClick: (Int) -> Unit,
    onRemoveImageClick: (Int) -> Unit,
    onFlagCChange: (Boolean) -> Unit,
    onTextCChange: (String) -> Unit,
    onFlagAChange: (Boolean) -> Unit,
    onTextAChange: (String) -> Unit,
    onFlagEChange: (Boolean) -> Unit,
    onDetailTextChange: (String) -> Unit,
    onFlagBChange: (Boolean) -> Unit,
    onNotesChange: (String) -> Unit,
    onFlagDChange: (Boolean) -> Unit,
    onTextDChange: (String) -> Unit,
    onSubmitClick: () -> Unit,
) {
    // False once a request has been sent (status non-null) or while a submit is running; for
    // example, a null status with isSubmitting true gives false, which locks the radios, fields,
    // category and photos while cancel stays usable.
    val editable = requestStatus == null && !isSubmitting
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onIconBackClick) { Text(stringResource(R.string.place_form_back)) }

        // The place the request is about.
        Text(text = selectedLocationName, fontWeight = FontWeight.Bold)
        Text(text = selectedLocationAddress)

        // The kind of request; only a new request can change it.
        RequestTypeChoice(RequestType.REQUEST_ADD, R.string.place_form_request_add, requestType, editable, onRequestTypeChange)
        // Both radios compare against the same requestType, so at most one is checked; with
        // REQUEST_DELETE (None) neither is.
        RequestTypeChoice(RequestType.REQUEST_REPORT, R.string.place_form_request_report, requestType, editable, onRequestTypeChange)

        // The companion values are the Add, Report and None objects, so the branches match those
        // objects; None falls to else and shows no fields, leaving only the place, the radios and
        // the buttons.
        when (requestType) {
            RequestType.REQUEST_ADD -> {
                FormField(R.string.place_form_address, displayAddAddressString.address, editable, onAddressTextChange)
                FormField(R.string.place_form_postal_code, displayAddAddressString.postalCode, editable, onPostalCodeChange)
                FormField(R.string.place_form_building_name, displayAddAddressString.buildingName, editable, onBuildingNameChange)
                // The NONE category is filtered out, so the rider can't pick it; the selector
                // opens only while the form is editable.
                CategorySelector(
                    expanded = editable,
                    title = R.string.place_form_category,
                    titleIsRequired = true,
                    list = PlaceCategory.entries.filter { it != PlaceCategory.NONE },
                    selectedCategory = displayAddAddressString.category,
                    onSelect = onPlaceCategoryChange,
                )
                // Both branches pass the same add, open and remove callbacks; the indices they
                // receive refer to the image list of the branch shown.
                FormImages(displayAddAddressString.placeImages, editable, onAddImageClick, onImageOptionClick, onRemoveImageClick)
            }

            RequestType.REQUEST_REPORT -> {
                Text(text = stringResource(R.string.text_remark_send_title), fontWeight = FontWeight.Bold)
                // The location point can't be reported for a basic place.
                if (locationType != PlaceType.PlaceTypeBasic) {
                    RemarkRow(R.string.text_check_remark_send_location_point, displayAddressReportString.remarkLocationPoint, editable, onFlagCChange, onTextCChange)
                }
                RemarkRow(R.string.text_check_remark_send_address, displayAddressReportString.remarkAddress, editable, onFlagAChange, onTextAChange)
                // Each remark row pairs a flag callback with a text callback by position, so the
                // postal code remark's text goes to onDetailTextChange and the building name's
                // goes to onNotesChange.
                RemarkRow(R.string.text_check_remark_send_postal_code, displayAddressReportString.remarkPostalCode, editable, onFlagEChange, onDetailTextChange)
                RemarkRow(R.string.text_check_remark_send_building_name, displayAddressReportString.remarkBuildingName, editable, onFlagBChange, onNotesChange)
                RemarkRow(R.string.text_check_remark_send_nonexistent_place, displayAddressReportString.remarkNonexistentPlace, editable, onFlagDChange, onTextDChange)
                FormImages(displayAddressReportString.placeImages, editable, onAddImageClick, onImageOptionClick, onRemoveImageClick)
            }

            else -> Unit
        }

        // The two buttons share the width by equal weight; when the submit button is hidden for a
        // sent request, cancel takes the whole row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(modifier = Modifier.weight(1f), onClick = onCancelButtonClick) {
                Text(stringResource(R.string.cancel))
            }
            // A request already sent can only be left, not submitted again.
            if (requestStatus == null) {
                // Needs both the caller's rightBtnEnabled and no submit in progress;
                // rightBtnEnabled true with isSubmitting true still disables it, so taps during a
                // submit do nothing.
                Button(modifier = Modifier.weight(1f), enabled = rightBtnEnabled && !isSubmitting, onClick = onSubmitClick) {
                    Text(stringResource(R.string.submit))
                }
            }
        }
    }
}

@Composable
private fun RequestTypeChoice(
    type: RequestType,
    labelRes: Int,
    selected: RequestType,
    enabled: Boolean,
    onSelect: (RequestType) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The click reports this choice's own type even when it is already selected, so the caller
        // may receive the current type again.
        RadioButton(selected = selected == type, enabled = enabled, onClick = { onSelect(type) })
        Text(text = stringResource(labelRes))
    }
}

@Composable
private fun FormField(labelRes: Int, value: String, enabled: Boolean, onChange: (String) -> Unit) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        enabled = enabled,
        label = { Text(stringResource(labelRes)) },
        onValueChange = onChange,
    )
}

/** A remark: its check box, and the reason once checked. */
@Composable
private fun RemarkRow(
    labelRes: Int,
    content: RemarkContent,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onReasonChange: (String) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = content.checked, enabled = enabled, onCheckedChange = onCheckedChange)
        Text(text = stringResource(labelRes))
    }
    // The reason field appears only while the box is checked; its text is whatever content.reason
    // holds, which the caller keeps.
    if (content.checked) {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = content.reason,
            enabled = enabled,
            onValueChange = onReasonChange,
        )
    }
}

/** The request's photos, in the order the form holds them. */
@Composable
private fun FormImages(
    images: List<Any>,
    editable: Boolean,
    onAddImageClick: () -> Unit,
    onImageClick: (Int) -> Unit,
    onRemoveImageClick: (Int) -> Unit,
) {
    // Caps the list at five photos and shows the hint text only while editable. Each image becomes
    // a string through imageUrl: a String path passes unchanged, and any other model is shown by
    // its toString().
    ImageList(
        editable = editable,
        titleRes = R.string.place_photos,
        showSubtext = editable,
        maxImages = MAX_PLACE_IMAGES,
        images = images.map { it.imageUrl() },
        onAddImageClicked = onAddImageClick,
        onImageClicked = onImageClick,
        onRemoveButtonClicked = onRemoveImageClick,
    )
}
