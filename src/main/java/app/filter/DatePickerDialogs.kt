/*
 * Shows a Material 3 date picker dialog for choosing a filter's custom start or end date, and
 * hands the chosen day back to the caller. ShowDatePickerDialog reads the picker status and both
 * custom dates from FilterStatus2 and passes them to ShowDatePicker. ShowDatePicker builds the
 * dialog only while the status is visible. On confirm, the selected millis go to lambda_dispatch,
 * which wraps them in a DateTime and routes them to the start or end callback by picker type, and
 * then the dialog is dismissed.
 */
package app.filter

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import app.theme.colors
import app.trip.ui.ListState.DatePickerStatus
import app.trip.ui.ListState.FilterStatus2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

// 선택된 날짜를 현재 피커 종류(시작/종료)에 맞는 콜백으로 전달
private fun lambda_dispatch(filterStatus: FilterStatus2,
                            onCustomStartDateSelected: (DateTime) -> Unit,
                            onCustomEndDateSelected: (DateTime) -> Unit,
                            it: Long?) {
    // The routing keys on the picker type held by filterStatus, so the same millis value becomes
    // either the start date or the end date.
    when(filterStatus.datePickerStatus.type){
        DatePickerStatus.DatePickerType.DatePickerTypeStart -> {onCustomStartDateSelected(DateTime(it))}

        DatePickerStatus.DatePickerType.DatePickerTypeEnd -> {onCustomEndDateSelected(DateTime(it))}

        // With no picker open there is no date to hand on.
        DatePickerStatus.DatePickerType.DatePickerTypeNone -> Unit

    }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun ShowDatePicker(
    status: DatePickerStatus,
    startDate: DateTime,
    endDate: DateTime,
    onDateSelected: (Long?) -> Unit,
    onDismiss: () -> Unit
) {
    // The picker state is remembered inside this branch. Hiding the dialog therefore drops it, and
    // the next opening starts again from the current start or end date.
    if (status.visible) {

        val offsetRequired: Int
        val millis: Long
        // Any type other than start, including none, seeds the picker from the end date.
        when(status.type) {
            is DatePickerStatus.DatePickerType.DatePickerTypeStart -> {
                offsetRequired =  startDate.zone.getOffset(startDate.millis)
                 millis = startDate.millis
            }
            else -> {
                offsetRequired = endDate.zone.getOffset(endDate.millis)
                 millis = endDate.millis
            }

        }
        // The picker counts days in UTC, so the zone offset is added to keep the same calendar
        // date. For example, 00:30 local time on a day in UTC+9 is 15:30 UTC on the day before,
        // and adding nine hours gives 00:30 UTC on the intended day.
        val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = millis + offsetRequired,
            yearRange = 2013..DateTime.now().year().get(),
            selectableDates = object : SelectableDates {
                // Each candidate day and today are cut to local start-of-day in the default zone,
                // so the time within a day never matters. A start date may be any day up to today.
                // An end date must also fall on or after the start date's day, which keeps the
                // range from being inverted.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    val now =  DateTime.now().withZone(DateTimeZone.getDefault())
                    val dateTime = DateTime(utcTimeMillis).withZone(DateTimeZone.getDefault())
                    val startDateTime = startDate
                    return when (status.type) {
                        is DatePickerStatus.DatePickerType.DatePickerTypeStart ->{
                            dateTime.withTimeAtStartOfDay().millis <= now.withTimeAtStartOfDay().millis
                        }
                        else -> {
                            dateTime.withTimeAtStartOfDay().millis <=  now.withTimeAtStartOfDay().millis && dateTime.withTimeAtStartOfDay().millis >= startDateTime.withTimeAtStartOfDay().millis
                        }
                    }
                }

            }
        )

        // Confirm sends the selection before calling onDismiss, so the value is delivered before
        // the dialog closes. A null selection is still forwarded.
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    onDateSelected(datePickerState.selectedDateMillis)
                    onDismiss()
                }, content = ComposableSingletons.lambda1)
            },
            dismissButton = {
                TextButton(onClick = onDismiss, content = ComposableSingletons.lambda2)
            },
            colors = DatePickerDefaults.colors(containerColor = colors().background),

            ) {
            DatePicker(
                state = datePickerState,
                colors = DatePickerDefaults.colors(
                    containerColor = colors().background,
                    titleContentColor = colors().textPrimary,
                    headlineContentColor = colors().textPrimary,
                    weekdayContentColor = colors().textPrimary,
                    subheadContentColor = colors().accent,
                    navigationContentColor = colors().textPrimary,
                    yearContentColor = colors().textPrimary,
                    disabledYearContentColor = colors().accent,
                    currentYearContentColor = colors().accent,
                    selectedYearContentColor = colors().accent,
                    disabledSelectedYearContentColor = colors().accent,
                    selectedYearContainerColor = colors().background,
                    disabledSelectedYearContainerColor = colors().accent,
                    dayContentColor = colors().textPrimary,
                    disabledDayContentColor = colors().textDisabled,
                    selectedDayContentColor = colors().onAccent,
                    disabledSelectedDayContentColor = colors().onAccentDisabled,
                    selectedDayContainerColor = colors().accent,
                    disabledSelectedDayContainerColor = colors().accentDisabled,
                    todayContentColor = colors().textPrimary,
                    todayDateBorderColor = colors().accent,
                    dividerColor = colors().divider
                )
            )
        }
    }
}

/**
 * This public entry point wires the filter state's picker status and custom dates into the dialog
 * and routes the confirmed value through lambda_dispatch.
 */
@Composable
fun ShowDatePickerDialog(
    filterStatus: FilterStatus2,
    onCustomStartDateSelected: (DateTime) -> Unit,
    onCustomEndDateSelected: (DateTime) -> Unit,
    onDismiss: () -> Unit,
) {
    ShowDatePicker(
        status = filterStatus.datePickerStatus,
        startDate = filterStatus.customStartDate,

        endDate = filterStatus.customEndDate, onDateSelected = {
            lambda_dispatch(filterStatus, onCustomStartDateSelected, onCustomEndDateSelected, it)
        }, onDismiss = onDismiss
    )
}
