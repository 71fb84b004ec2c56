/*
 * Draws a title and a row of place-category buttons for picking a PlaceCategory. When expanded,
 * each list entry gets a button, and tapping one reports it through onSelect. The caller owns the
 * selection and must pass the chosen value back as selectedCategory before it shows as
 * highlighted. When collapsed, only selectedCategory is drawn and taps do nothing.
 */
package app.location.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.place4.PlaceCategory
import io.cyvenor.tada.rider.R

@Composable
internal fun CategorySelector(
    expanded: Boolean,
    title: Int,
    titleIsRequired: Boolean,
    list: List<PlaceCategory>,
    selectedCategory: PlaceCategory,
    onSelect: (PlaceCategory) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // A title that is not required gets the localized optional word in parentheses as a
        // suffix, and a required title passes null so no suffix is shown.
        val requiredOrOptionalText = if (!titleIsRequired) {
            "(${stringResource(R.string.optional)})"
        } else {
            null
        }
        LabeledText(stringResource(title), requiredOrOptionalText)
        Spacer(Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            if (expanded) {
                for (it in list) {
                    // Highlighting uses equality, so only the entry equal to selectedCategory is
                    // dark, and none is if the list lacks it.
                    TextButton(
                        text = stringResource(it.labelRes()),
                        isDarkTheme = (it == selectedCategory),
                        onClick = { onSelect(it) }
                    )
                }
            } else {
                // Collapsed: only the current category is shown and it cannot be changed
                TextButton(
                    text = stringResource(selectedCategory.labelRes()),
                    isDarkTheme = true,
                    onClick = {}
                )
            }
        }
    }
}

/**
 * NONE and OTHERS share the others label. The when has no else, so any new PlaceCategory value
 * needs a branch here to compile.
 */
private fun PlaceCategory.labelRes(): Int {
    return when (this) {
        PlaceCategory.CONDO -> R.string.condominium
        PlaceCategory.HDB -> R.string.hdb
        PlaceCategory.OTHERS -> R.string.others
        PlaceCategory.NONE -> R.string.others
    }
}
