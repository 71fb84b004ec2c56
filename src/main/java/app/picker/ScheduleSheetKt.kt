/*
 * Shows a dialog sheet where the user picks one of the next seven days and a clock time, then
 * sends the chosen moment as a string through onScheduleClick, or takes another action through the
 * other callbacks. showScheduleSheet builds seven DateItemModel entries from getCurrentTime and
 * keeps the selected day index and the picker's hour, minute and meridiem in remembered state. It
 * renders each day with drawDayCell, which hands its index back to change the selection. The
 * schedule button turns the 12-hour picker values into a 24-hour DateTime on the selected day, or
 * falls back to the getCurrentTime value when no day is selected or building the time throws.
 */
package app.picker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.ui2.animatedDialog
import app.ui2.GradientButton
import app.ui2.ButtonSize
import app.ui2.ButtonEmphasis
import app.theme.ThemeColors
import uistate.SetTimeOpenUiState
import extensions.dpToSp
import org.joda.time.DateTime

@Composable
fun showScheduleSheet(
    uiState: SetTimeOpenUiState,
    onBookingFeeInfoButtonClick: () -> Unit,
    onCallNowClick: () -> Unit,
    onScheduleClick: (String) -> Unit,
    onDismissed: () -> Unit,
) {
    animatedDialog(showCloseButton = true, isVisible = uiState.isVisible, onDismiss = onDismissed) {
        Box(modifier = Modifier.navigationBarsPadding()) {
            // This is recomputed on every recomposition. It sets day 0 of the list, the day
            // preselection and the fallback time sent when scheduling without a usable selected
            // day.
            val currentTime = getCurrentTime()
            // A missing fee becomes an empty string, so the fee line is blank rather than absent.
            var bookingFeeText = uiState.bookingFee ?: ""

            val passedTime = uiState.savedReservationTime
            // A saved reservation time takes priority over the computed time, both for
            // preselecting a day and as the starting value of the time picker.
            val initialDisplayTime = if (passedTime != null) DateTime(passedTime) else currentTime
            val todayText = stringResource(R.string.today)

            // Preselect the day of the upcoming week that matches the initial time, or none (-1)
            var selectedIndex by remember {
                // The seven days from index 0 to 6 are distinct dates, so at most one index
                // matches. The whole calendar date is compared, including month and year.
                // With no keys, this runs once while the sheet stays in composition.
                mutableStateOf((0..6).indexOfFirst { currentTime.plusDays(it).toLocalDate() == initialDisplayTime.toLocalDate() })
            }

            // Keyed on selectedIndex, so the whole list is rebuilt with fresh selected flags on
            // every selection change. Each rebuild takes its dates from currentTime at that
            // moment.
            val availableDates = remember(selectedIndex) {
                val list = ArrayList<DateItemModel>(7)
                for (i in 0 until 7) {
                    val date = currentTime.plusDays(i)
                    // Only index 0 uses the today label; the others show the short weekday in
                    // upper case. If getCurrentTime has rolled past midnight, for example 23:55
                    // becoming 00:00, index 0 is labelled today but holds the next calendar date.
                    list.add(DateItemModel(date, date.dayOfMonth().asText, if (i == 0) todayText else date.dayOfWeek().asShortText.uppercase(), i == selectedIndex))
                }
                list
            }

            // An index of -1 yields null here. For example, a saved time ten days ahead matches no
            // cell, so no cell is highlighted and the schedule button sends the fallback time.
            val selectedDateTime = availableDates.getOrNull(selectedIndex)

            // These hold the last values reported by the picker. If it has not reported yet, they
            // stay 0, and the conversion below then gives hour 0, minute 0 on the selected day.
            var selectedHour by remember { mutableStateOf(0) }
            var selectedMinute by remember { mutableStateOf(0) }
            var selectedMeridien by remember { mutableStateOf(0) }

            Column {
                Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
                    Text(
                        text = stringResource(R.string.schedule_title),
                        style = TextStyle(
                            fontSize = dpToSp(24.dp),
                            fontWeight = FontWeight.W600,
                            lineHeight = dpToSp(32.dp),
                        ),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // IntrinsicSize.Min sizes the row to its tallest child. That lets the info
                    // Box's fillMaxHeight stretch to the height of the fee text column.
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = stringResource(R.string.booking_fee),
                                style = TextStyle(
                                    color = ThemeColors.gray500,
                                    fontSize = dpToSp(14.dp),
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = dpToSp(16.dp),
                                ),
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = bookingFeeText,
                                modifier = Modifier.fillMaxWidth(),
                                style = TextStyle(
                                    fontSize = dpToSp(18.dp),
                                    fontWeight = FontWeight.W500,
                                    lineHeight = dpToSp(24.dp),
                                ),
                            )
                        }
                        val interactionSource = remember { MutableInteractionSource() }
                        // Both this clickable Box and the inner Button call
                        // onBookingFeeInfoButtonClick. Taps on the padded area around the 20dp
                        // button therefore open the same info action.
                        Box(
                            modifier = Modifier
                                .clickable { onBookingFeeInfoButtonClick() }
                                .padding(start = 8.dp)
                                .fillMaxHeight(),
                        ) {
                            Button(
                                onClick = onBookingFeeInfoButtonClick,
                                modifier = Modifier
                                    .defaultMinSize(1.dp, 1.dp)
                                    .size(20.dp)
                                    .align(Alignment.Center),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = ThemeColors.white,
                                ),
                                contentPadding = PaddingValues(0.dp),
                                interactionSource = interactionSource,
                            ) {
                                Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    HorizontalDivider(modifier = Modifier.height(1.dp), color = ThemeColors.gray200)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.select_date),
                        style = TextStyle(
                            color = ThemeColors.gray500,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(16.dp),
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // This loop always draws seven equally weighted cells, because
                        // availableDates always holds seven entries.
                        for (index in 0..availableDates.lastIndex) {
                            val item = availableDates[index]
                            drawDayCell(
                                modifier = Modifier.weight(1f),
                                index = index,
                                dayOfMonth = item.dayOfMonth,
                                dayOfWeek = item.dayOfWeek,
                                isSelected = item.isSelected,
                                onItemSelected = { selectedIndex = it },
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    HorizontalDivider(modifier = Modifier.height(1.dp), color = ThemeColors.gray200)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.select_time),
                        style = TextStyle(
                            color = ThemeColors.gray500,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(16.dp),
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The picker starts at initialDisplayTime. Its result callback fills the three
                    // state holders that the schedule button reads.
                    showDateTimePicker(initialDateTime = initialDisplayTime, result = { h, min, meridiem ->
                        selectedHour = h
                        selectedMinute = min
                        selectedMeridien = meridiem
                    })
                }

                Row(modifier = Modifier.padding(16.dp)) {
                    GradientButton(modifier = Modifier.weight(1f), text = stringResource(R.string.call_now), size = ButtonSize.Large, emphasis = ButtonEmphasis.OutLined, onClick = onCallNowClick)

                    Spacer(modifier = Modifier.width(12.dp))

                    // scheduledTime starts as the currentTime captured when this lambda was built.
                    // The result is passed on in Joda's ISO-8601 text form.
                    GradientButton(modifier = Modifier.weight(1f), text = stringResource(R.string.schedule), size = ButtonSize.Large, emphasis = ButtonEmphasis.Primary, onClick = {
                        var scheduledTime = currentTime
                        if (selectedDateTime != null) {
                            // Any exception thrown while building the time is swallowed.
                            // scheduledTime then keeps its fallback value.
                            try {
                                // Convert the 12-hour picker value to a 24-hour value
                                var hour = selectedHour

                                // With meridiem 0, 12 maps to 0 and other hours stay as they are.
                                // With any other meridiem, 12 stays 12 and the rest gain 12. For
                                // example, 12/0 gives 0, 3/1 gives 15 and 12/1 gives 12.
                                if (selectedMeridien == 0) {
                                    if (selectedHour == 12) {
                                        hour = 0
                                    }
                                } else {
                                    if (selectedHour != 12) {
                                        hour += 12
                                    }
                                }

                                // The five-field constructor uses the default time zone with
                                // seconds and milliseconds at zero. Only the calendar date of the
                                // selected day is kept; its time of day is replaced.
                                scheduledTime = DateTime(selectedDateTime.date.year, selectedDateTime.date.monthOfYear, selectedDateTime.date.dayOfMonth, hour, selectedMinute)
                            } catch (e: Exception) {
                            }
                        }
                        onScheduleClick(scheduledTime.toString())
                    })
                }
            }
        }
    }
}

// One hour from now, moved up to the next ten-minute mark
private fun getCurrentTime(): DateTime {
    // The one-hour offset is added before rounding, so the rounding works on the shifted minute.
    val now = DateTime.now().plusHours(1)

    // Only seconds are cleared. The minute adjustment below then works from a whole-minute value.
    val dateTime = now.withSecondOfMinute(0)

    // This always adds between 1 and 10 minutes. For example, 15:37 gets +3 and becomes 15:40,
    // while 15:40 gets +10 and becomes 15:50. Rolling over carries into the hour and the day, so
    // 23:55 becomes 00:00 of the next day.
    return dateTime.plusMinutes(10 - (now.minuteOfHour % 10))
}

/**
 * Draws one day of the date row. It passes its own index to onItemSelected, so the caller decides
 * the selection and feeds it back through isSelected.
 */
@Composable
private fun drawDayCell(
    modifier: Modifier = Modifier,
    index: Int,
    dayOfMonth: String,
    dayOfWeek: String,
    isSelected: Boolean,
    onItemSelected: (Int) -> Unit,
) {
            Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                // The selected state changes both the fill and the border to surfaceTint.
                // Unselected cells use a white fill with a gray200 border.
                OutlinedButton(
                    onClick = { onItemSelected(index) },
                    modifier = Modifier.defaultMinSize(1.dp, 1.dp).size(40.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = if (isSelected) ThemeColors.surfaceTint else ThemeColors.white,
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = if (isSelected) ThemeColors.surfaceTint else ThemeColors.gray200
                    ),
                    contentPadding = PaddingValues(2.dp)
                ) {
                    Text(
                        text = dayOfMonth,
                        style = TextStyle(
                            color = ThemeColors.black,
                            fontSize = dpToSp(16.dp),
                            fontWeight = FontWeight.W500,
                            lineHeight = dpToSp(20.dp),
                        ),
                    )
                }

                Spacer(modifier = Modifier.height(4.dp))

                // The day label sits 4dp below the round button. It is not clickable; only the
                // button changes the selection.
                Text(
                    text = dayOfWeek,
                    style = TextStyle(
                        color = ThemeColors.black,
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(16.dp),
                    ),
                )
            }
}

/** The day cell reads the selection flag under this name. */
private val DateItemModel.isSelected: Boolean get() = selected
