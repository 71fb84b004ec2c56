/*
 * Emits one LabeledAddressCard per label, pickup first and then the given destinations, and
 * reports each card's click and measured padding to the caller tagged with that label's type.
 */
package app.booking.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

@Composable
fun AddressLabelList(
    label: AddressLabelUiModel?,
    destinations: List<AddressLabelUiModel>,
    onLabelClicked: (SearchPlaceType) -> Unit,
    onAddClicked: () -> Unit,
    onLabelPaddingMeasured: (SearchPlaceType, Padding) -> Unit
) {
    // With no pickup label nothing is drawn, even when destinations is not empty, so the other
    // labels can only appear once a pickup is set.
    if (label == null) return

    val labels = listOf(label) + destinations

    labels.forEach { addressLabel ->
        LabeledAddressCard(
            modifier = Modifier,
            label = addressLabel,
            onLabelClick = { onLabelClicked(addressLabel.type) },
            onAddClick = onAddClicked,
            onLabelPaddingMeasured = { padding ->
                onLabelPaddingMeasured(addressLabel.type, padding)
            }
        )
    }
}
