/*
 * Builds the filter UI from one FilterStatus2: a filter sheet and a date-picker dialog, both
 * reading the same status and reporting through one actions sink.
 */
package app.filter

import androidx.compose.runtime.Composable
import app.trip.ui.FromDateSelected
import app.trip.ui.ListState.FilterStatus2
import app.trip.ui.ResetFilters
import app.trip.ui.ToDateSelected
import app.filter.ShowDatePickerDialog
import io.cyvenor.tada.common.base.Actions

@Composable
fun FilterBar(
    filterStatus: FilterStatus2,
    actions: Actions = Actions
) {
    filterSheet(
        filterStatus.isVisible,
        filterStatus,
        actions
    )
    // Each dialog callback wraps its result in an action object, and reset carries no value.
    ShowDatePickerDialog(filterStatus,
        { actions(FromDateSelected(it)) },
        { actions(ToDateSelected(it)) },
        { actions(ResetFilters) })
}
