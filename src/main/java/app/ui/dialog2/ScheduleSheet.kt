/*
 * Shows a bottom sheet for booking a ride later. It has a booking-fee row with an info icon, a
 * strip of the next seven days, a time picker, and call-now and schedule buttons. ScheduleSheet
 * renames the home screen's callbacks and passes them to scheduleContent. scheduleContent opens
 * the sheet through ModalSheet, with visibility taken from the state, and draws
 * drawScheduleContent inside it. The chosen day index and the picker's hour, minute and meridien
 * live in remembered state inside drawScheduleContent, and the picker fills the time fields
 * through its callback. Pressing schedule joins the chosen day with the time converted to 24 hours
 * and sends it on as ISO text; when no day is chosen, it sends the default time instead, which is
 * the next ten-minute mark an hour ahead.
 */
package app.ui.dialog2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.GradientButton
import app.ui2.ButtonSize
import app.ui2.ButtonEmphasis
import component.tadaSheet
import app.theme.ThemeColors
import extensions.clickableWithoutRipple
import extensions.dpToSp
import home.SetTimeOpenUiState
import home.DialogStrings
import home.DrawableIds
import org.joda.time.DateTime

/**
 * The caller opens and closes the sheet through uiState.isVisible, and the sheet reports its own
 * closing through onDismissed.
 */
@Composable
fun scheduleContent(
    uiState: SetTimeOpenUiState,
    onBookingFeeInfoButtonClick: () -> Unit,
    onCallNowClick: () -> Unit,
    onScheduleClick: (String) -> Unit,
    onDismissed: () -> Unit
) {
    ModalSheet(
        visible = uiState.isVisible,
        skipPartiallyExpanded = true,
        onDismiss = onDismissed
    ) {
        // Only three of the four remaining callbacks reach the content, because dismissal goes to
        // the sheet itself.
        drawScheduleContent(
            uiState,
            onBookingFeeInfoButtonClick,
            onCallNowClick,
            onScheduleClick
        )
    }
}

// Time offered by default when no ride time was picked yet
private fun defaultScheduleTime(): DateTime {
    // Adds one hour, then moves forward to the next ten-minute mark. For example, 14:23:45 becomes
    // 15:23:45, the seconds drop to give 15:23:00, minute 23 leaves a remainder of 3, and 7
    // minutes are added to reach 15:30.
    var time: DateTime = DateTime.now()
    time = time.plusHours(1)

    val value = time.withSecondOfMinute(0)
    val minutes = time.minuteOfHour % 10
    // A minute already on a multiple of ten has remainder 0 and still moves a full ten, so 15:30
    // becomes 15:40. A result past 23:50 rolls into the next day.
    return value.plusMinutes(10 - minutes)
}

/**
 * Draws one cell of the day strip, with the day of month in a 40 dp button and the weekday label
 * beneath. A press passes back the cell's own index, not a date.
 */
@Composable
private fun dayOption(
    modifier: Modifier = Modifier,
    day: Int,
    dayOfMonth: String,
    dayOfWeek: String,
    selected: Boolean,
    onItemSelected: (Int) -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Selection changes only the fill and border colors; the number text stays black either
        // way.
        OutlinedButton(
            onClick = {
                onItemSelected(day)
            },
            modifier = Modifier
                .defaultMinSize(1.dp, 1.dp)
                .size(40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (selected) ThemeColors.primary else ThemeColors.surface
            ),
            border = BorderStroke(1.dp, if (selected) ThemeColors.primary else ThemeColors.divider),
            contentPadding = PaddingValues(2.dp)
        ) {
            Text(
                text = dayOfMonth,
                style = TextStyle(
                    color = ThemeColors.black,
                    fontSize = dpToSp(16.dp),
                    fontWeight = FontWeight.W500,
                    lineHeight = dpToSp(20.dp)
                )
            )
        }

        Spacer(Modifier.height(4.dp))
        Text(
            text = dayOfWeek,
            style = TextStyle(
                color = ThemeColors.black,
                fontSize = dpToSp(12.dp),
                fontWeight = FontWeight.Normal,
                lineHeight = dpToSp(16.dp)
            )
        )
    }
}

/**
 * Draws the sheet body and builds the result. The fee and saved time come from uiState, while the
 * chosen day and time are held locally and leave only through onScheduleClick.
 */
@Composable
private fun drawScheduleContent(
    uiState: SetTimeOpenUiState,
    onBookingFeeInfoButtonClick: () -> Unit,
    onCallNowClick: () -> Unit,
    onScheduleClick: (String) -> Unit
) {
    Box(modifier = Modifier.navigationBarsPadding()) {
        // These are not remembered, so they are recomputed on every recomposition. The dates in
        // dateItems follow nowDateTime only when selectedIndex changes.
        val todayDateTime = defaultScheduleTime()
        // This is read separately from todayDateTime, so the two come from slightly different
        // moments. The initial selection and every cell date count days from this value.
        val nowDateTime = DateTime.now()
        // A missing fee shows as blank text.
        val bookingFee = uiState.bookingFee ?: ""

        val savedScheduledRideTime = uiState.scheduledRideTime
        // A saved time is parsed from its text form. With none saved, both the day selection and
        // the picker start from the default time.
        val selectedScheduledRideTime =
            if (savedScheduledRideTime != null) DateTime(savedScheduledRideTime) else todayDateTime

        // This label replaces the weekday name in the first cell only.
        val weekDay = stringResource(DialogStrings.today)

        // The selection is remembered once, so later changes to the saved time do not move it. It
        // picks the first of the next seven days whose day of month alone matches the starting
        // time. At 23:30, for example, the default lands at 00:40 the next day, which gives index
        // 1. With no match the index is -1, and no cell is highlighted.
        var selectedIndex by remember {
            mutableStateOf(
                (0..6).indexOfFirst {
                    nowDateTime.plusDays(it).dayOfMonth == selectedScheduledRideTime.dayOfMonth
                }
            )
        }

        // The next seven days, the first one labelled as today
        val dateItems = remember(selectedIndex) {
            // Each cell's date is nowDateTime plus its offset, taken at the recomposition that
            // rebuilt the list. isSelected marks only the cell whose offset equals selectedIndex.
            List(7) { day ->
                val date = nowDateTime.plusDays(day)
                val dayOfMonth = date.dayOfMonth().asText
                // Joda's text properties use the default locale, and the short weekday name is
                // uppercased.
                val dayName = if (day == 0) weekDay else date.dayOfWeek().asShortText.uppercase()
                DateItemModel(date, dayOfMonth, dayName, day == selectedIndex)
            }
        }

        // getOrNull turns the -1 no-match index into null, which the schedule button treats as no
        // chosen day.
        val savedSelectedDate = dateItems.getOrNull(selectedIndex)

        // These three values are filled only by the picker's callback. Until it runs they all stay
        // 0, which the conversion below reads as 00:00.
        var selectedHour by remember { mutableStateOf(0) }
        var selectedMinute by remember { mutableStateOf(0) }
        // The conversion below treats 0 as the morning half of the 12-hour clock and any other
        // value as the afternoon half.
        var selectedmeridien by remember { mutableStateOf(0) }

        Column {
            Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
                val scheduleRide = stringResource(DialogStrings.scheduleRide)
                Text(
                    scheduleRide,
                    style = TextStyle(
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.W600,
                        lineHeight = dpToSp(32.dp)
                    )
                )
                Spacer(Modifier.height(16.dp))

                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Row {
                            Text(
                                stringResource(DialogStrings.bookingFee),
                                style = TextStyle(
                                    color = ThemeColors.textSecondary,
                                    fontSize = dpToSp(14.dp),
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = dpToSp(16.dp)
                                )
                            )
                            Spacer(Modifier.width(4.dp))
                            // Tapping the 16 dp info icon calls onBookingFeeInfoButtonClick.
                            Image(
                                painter = painterResource(DrawableIds.icInfo),
                                contentDescription = "info",
                                modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                                    .clickableWithoutRipple(onClick = { onBookingFeeInfoButtonClick() })
                            )
                        }
                        Spacer(Modifier.height(4.dp))
                        Text(
                            bookingFee,
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(
                                fontSize = dpToSp(18.dp),
                                fontWeight = FontWeight.W500,
                                lineHeight = dpToSp(24.dp)
                            )
                        )
                    }
                }

                Spacer(Modifier.height(16.dp))
                Divider(modifier = Modifier.height(1.dp), color = ThemeColors.divider)
                Spacer(Modifier.height(16.dp))

                Text(
                    stringResource(DialogStrings.selectDate),
                    style = TextStyle(
                        color = ThemeColors.textSecondary,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(16.dp)
                    )
                )
                Spacer(Modifier.height(8.dp))

                Row(modifier = Modifier.fillMaxWidth()) {
                    // The cells share the row width equally through weight.
                    for (index in 0..dateItems.lastIndex) {
                        val item = dateItems[index]
                        dayOption(
                            Modifier.weight(1f),
                            index,
                            item.dayOfMonth,
                            item.dayOfWeek,
                            item.isSelected
                        ) {
                            // Storing the tapped index rebuilds dateItems with the new highlight
                            // and changes the date the schedule button reads.
                            selectedIndex = it
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))
                Divider(modifier = Modifier.height(1.dp), color = ThemeColors.divider)
                Spacer(Modifier.height(16.dp))

                val previous = stringResource(DialogStrings.selectTime)
                Text(
                    previous,
                    style = TextStyle(
                        color = ThemeColors.textSecondary,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(16.dp)
                    )
                )
                Spacer(Modifier.height(8.dp))

                // The picker starts from the saved or default time and reports hour, minute and
                // meridien together; only the latest report is kept.
                TimePickerContent(selectedScheduledRideTime = selectedScheduledRideTime) { hour, minute, meridien ->
                    selectedHour = hour
                    selectedMinute = minute
                    selectedmeridien = meridien
                }
            }

            // Call now ignores the chosen day and time; only the schedule button reads them.
            Row(modifier = Modifier.padding(16.dp)) {
                val callNow = stringResource(DialogStrings.callNow)
                GradientButton(
                    modifier = Modifier.weight(1f),
                    text = callNow,
                    size = ButtonSize.Large,
                    emphasis = ButtonEmphasis.OutLined,
                    onClick = onCallNowClick
                )

                Spacer(Modifier.width(12.dp))

                val schedule = stringResource(DialogStrings.schedule)
                GradientButton(
                    modifier = Modifier.weight(1f),
                    text = schedule,
                    size = ButtonSize.Large,
                    emphasis = ButtonEmphasis.Primary
                ) {
                    // Starts from the default time, which goes out unchanged when no day is chosen
                    // or the built date is rejected.
                    var scheduledDateTime = todayDateTime
                    if (savedSelectedDate != null) {
                        try {
                            // 12-hour picker value to 24-hour clock
                            val hour = when (selectedmeridien) {
                                // Midnight becomes hour 0, noon stays 12, and other afternoon
                                // hours add 12. For example, picker 7 with meridien 1 gives 19,
                                // and picker 12 with meridien 0 gives 0.
                                0 -> if (selectedHour == 12) 0 else selectedHour
                                else -> if (selectedHour == 12) 12 else (12 + selectedHour)
                            }

                            // Only the cell's calendar date is used. Its clock time is replaced,
                            // and this constructor sets seconds and milliseconds to 0.
                            val selectedDate = savedSelectedDate.date
                            val mm = selectedMinute
                            // The date is built in the default time zone. Joda throws when a field
                            // is out of range or the local time falls in a daylight-saving gap.
                            scheduledDateTime = DateTime(
                                selectedDate.year,
                                selectedDate.monthOfYear,
                                selectedDate.dayOfMonth,
                                hour,
                                mm
                            )
                        } catch (exp: Exception) {
                            // an invalid date or time keeps the default time
                        }
                    }
                    // Joda's toString gives the ISO 8601 form with milliseconds and the zone
                    // offset.
                    onScheduleClick.invoke(scheduledDateTime.toString())
                }
            }
        }
    }
}

/** The sheet from the bottom under the names this file passes its visibility and dismissal by. */
@Composable
private fun ModalSheet(
    visible: Boolean,
    skipPartiallyExpanded: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) = tadaSheet(isVisible = visible, skipPartiallyExpanded = skipPartiallyExpanded, onDismiss = onDismiss) { content() }

/** The saved ride time under the name the sheet reads it by. */
private val SetTimeOpenUiState.scheduledRideTime: String? get() = savedReservationTime

/**
 * The scheduling sheet under the names the home screen passes its state and callbacks by: the
 * booking-fee link opens the details, call-now books at once, a confirmed time goes out as text,
 * and closing the sheet dismisses it.
 */
@Composable
fun ScheduleSheet(
    scheduleState: SetTimeOpenUiState,
    onDetailsClick: () -> Unit,
    onScheduledClick: () -> Unit,
    onDateTimeClick: (String) -> Unit,
    onHowItWorksClick: () -> Unit,
) = scheduleContent(
    uiState = scheduleState,
    onBookingFeeInfoButtonClick = onDetailsClick,
    onCallNowClick = onScheduledClick,
    onScheduleClick = onDateTimeClick,
    onDismissed = onHowItWorksClick,
)
