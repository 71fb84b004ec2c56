/*
 * Draws one remark section in Compose: editable checkbox-and-text rows when the remark is being
 * sent, a read-only list of the checked values otherwise, then an optional photo grid. Nothing is
 * stored here. Every value is read from PlaceRemarkContent, and in send mode each toggle or
 * keystroke is only passed to a callback, so the caller must update the content and recompose
 * before the change appears. RemarkType chooses the branch and whether photos show. PlaceType only
 * decides whether the location-point row is offered.
 */
package app.location.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import component.LabeledCheckbox
import io.cyvenor.tada.rider.R
import model.PlaceRemarkContent
import app.place.PlaceType
import model.RemarkType
import theme.safeScaledSize

/**
 * 備考画面の項目描画
 */
@Composable
fun RemarkSection(
    type: RemarkType,
    locationType: PlaceType,
    content: PlaceRemarkContent,
    onRemarkLocationPointCheckChanged: (Boolean) -> Unit,
    onRemarkLocationPointTextChanged: (String) -> Unit,
    onRemarkAddressCheckChanged: (Boolean) -> Unit,
    onRemarkAddressTextChanged: (String) -> Unit,
    onRemarkPostalCodeCheckChanged: (Boolean) -> Unit,
    onRemarkPostalCodeTextChanged: (String) -> Unit,
    onRemarkBuildingNameCheckChanged: (Boolean) -> Unit,
    onRemarkBuildingNameTextChanged: (String) -> Unit,
    onRemarkNonexistentPlaceCheckChanged: (Boolean) -> Unit,
    onRemarkNonexistentPlaceTextChanged: (String) -> Unit,
    onAddImageClicked: () -> Unit,
    onImageClicked: (String) -> Unit,
    onRemoveButtonClicked: (String) -> Unit,
) {
    // Computed once and used in three places: choosing the editable or read-only branch, deciding
    // whether the photo list appears, and deciding whether that list shows an add button.
    val isSendType = (type is RemarkType.SEND)
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // In send mode all rows stay visible whether checked or not. The checkbox state and the
        // text are separate fields of each content entry, reported through separate callbacks.
        if (isSendType) {
            // 送付項目
            Text(
                modifier = Modifier.padding(
                    vertical = 16.dp,
                ),
                text = stringResource(R.string.text_remark_send_title),
                style = TextStyle(
                    fontSize = 18.dp.safeScaledSize,
                    lineHeight = 24.dp.safeScaledSize,
                    fontWeight = FontWeight.Bold,
                ),
            )

            // The location-point row is left out entirely for PlaceTypeBasic places, so its check
            // and text callbacks are never invoked for them. Every other place type gets the row.
            if (locationType !is PlaceType.PlaceTypeBasic) {
                // The error flag marks text outside 5 to 100 characters, but only once something
                // has been typed. For example, an empty value gives false, "abc" (3 characters)
                // gives true, 5 or 100 characters give false, and 101 characters give true. This
                // matches the minLimit and maxLimit passed alongside.
                LabeledCheckbox(
                    isChecked = content.locationPoint.isChecked,
                    label = stringResource(R.string.text_check_remark_send_location_point),
                    onCheckedChanged = onRemarkLocationPointCheckChanged,
                    labelContent = {
                        LabeledTextField(
                            showLabel = true,
                            labelResId = R.string.text_label_remark_location_point,
                            value = content.locationPoint.value,
                            isError = ((content.locationPoint.value.length < 5) ||
                                    (content.locationPoint.value.length >= 101)) &&
                                    content.locationPoint.value.isNotEmpty(),
                            maxLimit = 100,
                            minLimit = 5,
                            isEnableLimit = true,
                            onValueChange = onRemarkLocationPointTextChanged,
                        )
                    },
                )
            }

            // The address row uses the same 5 to 100 character error rule as the location-point
            // row. It is shown for every place type.
            LabeledCheckbox(
                isChecked = content.address.isChecked,
                label = stringResource(R.string.text_check_remark_send_address),
                onCheckedChanged = onRemarkAddressCheckChanged,
                labelContent = {
                    LabeledTextField(
                        showLabel = true,
                        labelResId = R.string.text_check_remark_send_address,
                        value = content.address.value,
                        isError = ((content.address.value.length < 5) ||
                                (content.address.value.length >= 101)) &&
                                content.address.value.isNotEmpty(),
                        maxLimit = 100,
                        minLimit = 5,
                        isEnableLimit = true,
                        onValueChange = onRemarkAddressTextChanged,
                    )
                },
            )

            // The postal code is held to the same 5 to 100 character length rule as the free-text
            // rows. No format check is made here, so a four-digit code is flagged and any
            // five-character text passes.
            LabeledCheckbox(
                isChecked = content.postalCode.isChecked,
                label = stringResource(R.string.text_check_remark_send_postal_code),
                onCheckedChanged = onRemarkPostalCodeCheckChanged,
                labelContent = {
                    LabeledTextField(
                        showLabel = true,
                        labelResId = R.string.text_check_remark_send_postal_code,
                        value = content.postalCode.value,
                        isError = ((content.postalCode.value.length < 5) ||
                                (content.postalCode.value.length >= 101)) &&
                                content.postalCode.value.isNotEmpty(),
                        maxLimit = 100,
                        minLimit = 5,
                        isEnableLimit = true,
                        onValueChange = onRemarkPostalCodeTextChanged,
                    )
                },
            )

            // The building name follows the same optional-until-typed length rule. An empty name
            // never shows an error, even when its checkbox is ticked.
            LabeledCheckbox(
                isChecked = content.buildingName.isChecked,
                label = stringResource(R.string.text_check_remark_send_building_name),
                onCheckedChanged = onRemarkBuildingNameCheckChanged,
                labelContent = {
                    LabeledTextField(
                        showLabel = true,
                        labelResId = R.string.text_check_remark_send_building_name,
                        value = content.buildingName.value,
                        isError = ((content.buildingName.value.length < 5) ||
                                (content.buildingName.value.length >= 101)) &&
                                content.buildingName.value.isNotEmpty(),
                        maxLimit = 100,
                        minLimit = 5,
                        isEnableLimit = true,
                        onValueChange = onRemarkBuildingNameTextChanged,
                    )
                },
            )

            // The nonexistent-place row uses the same length rule. It is the last editable row
            // before the shared spacer and photo list.
            LabeledCheckbox(
                isChecked = content.nonexistentPlace.isChecked,
                label = stringResource(R.string.text_check_remark_send_nonexistent_place),
                onCheckedChanged = onRemarkNonexistentPlaceCheckChanged,
                labelContent = {
                    LabeledTextField(
                        showLabel = true,
                        labelResId = R.string.text_check_remark_send_nonexistent_place,
                        value = content.nonexistentPlace.value,
                        isError = ((content.nonexistentPlace.value.length < 5) ||
                                (content.nonexistentPlace.value.length >= 101)) &&
                                content.nonexistentPlace.value.isNotEmpty(),
                        maxLimit = 100,
                        minLimit = 5,
                        isEnableLimit = true,
                        onValueChange = onRemarkNonexistentPlaceTextChanged,
                    )
                },
            )
        } else {
            // 接受項目
            Column(
                verticalArrangement = Arrangement.spacedBy(32.dp),
            ) {
                // In the non-send branch only checked entries are drawn, so an unchecked entry
                // leaves no gap. The 32 dp spacing applies only between the rows that appear, and
                // if nothing is checked the column is empty.
                if (content.locationPoint.isChecked) {
                    // The change handler is an empty lambda, so any edit reported by the field is
                    // dropped and the shown value always comes from content.
                    LabeledTextField(
                        false,
                        labelRes = R.string.text_check_remark_send_location_point,
                        value = content.locationPoint.value,
                        maxLimit = 100,
                        minLimit = 100,
                        onValueChange = {},
                    )
                }
                // The address appears only when it was checked. Its shown value comes from content
                // and is never changed here.
                if (content.address.isChecked) {
                    LabeledTextField(
                        false,
                        labelRes = R.string.text_check_remark_send_address,
                        value = content.address.value,
                        maxLimit = 100,
                        minLimit = 100,
                        onValueChange = {},
                    )
                }
                // The postal code appears only when checked and has the same discarded-input
                // handler as the other read-only rows.
                if (content.postalCode.isChecked) {
                    LabeledTextField(
                        false,
                        labelRes = R.string.text_check_remark_send_postal_code,
                        value = content.postalCode.value,
                        maxLimit = 100,
                        minLimit = 100,
                        onValueChange = {},
                    )
                }
                // The building name is read-only and shown only if checked, like the rows above.
                if (content.buildingName.isChecked) {
                    LabeledTextField(
                        false,
                        labelRes = R.string.text_check_remark_send_building_name,
                        value = content.buildingName.value,
                        maxLimit = 100,
                        minLimit = 100,
                        onValueChange = {},
                    )
                }
                // The nonexistent-place note is the last read-only row and follows the same
                // checked-only rule.
                if (content.nonexistentPlace.isChecked) {
                    LabeledTextField(
                        false,
                        labelRes = R.string.text_check_remark_send_nonexistent_place,
                        value = content.nonexistentPlace.value,
                        maxLimit = 100,
                        minLimit = 100,
                        onValueChange = {},
                    )
                }
            }
        }

        // The 32 dp gap is added in both modes, even when the photo list below is not drawn, so
        // the section always ends with this space.
        Spacer(
            modifier = Modifier
                .height(32.dp),
        )


        // The photo list is always shown in send mode, even with no photos, so that the add button
        // is reachable. For RemarkType.IMAGE it appears only when at least one photo exists. Any
        // other non-send type shows no photos: for example IMAGE with an empty list shows nothing,
        // while IMAGE with two photos shows them.
        if (isSendType || ((type is RemarkType.IMAGE) && content.placeImages.isNotEmpty())) {
            // The add button is enabled only through isSendType, so IMAGE mode displays photos
            // without offering to add more. The image-click and remove callbacks are handed over
            // in both modes.
            ImageList(
                showAddButton = isSendType,
                headerTextRes = R.string.text_label_photo_list,
                labeledImageItemKeyEnabled = false,
                gridSize = 3,
                placeImages = content.placeImages,
                onAddImageButtonClick = onAddImageClicked,
                onPlaceImageItemClick = onImageClicked,
                onPlaceImageItemRemoveButtonClick = onRemoveButtonClicked,
            )
        }
    }
}
