/*
 * Shows a bottom sheet where the user picks a date range type and a trip purpose on a local draft
 * of the filter, then sends that draft out through actions. filterSheet routes back presses and
 * sheet dismissal to FilterCloseEvent and hosts filterBody. filterBody seeds remembered state from
 * the incoming ListState.FilterStatus, edits only that draft when chips or reset are tapped, and
 * emits FilterApplyEvent only when Apply is pressed. Custom dates travel the other way: tapping a
 * date box emits StartDateClickEvent or EndDateClickEvent, and the chosen dates come back in
 * through filterStatus, where two LaunchedEffects merge them into the draft.
 */
package app.filter

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.trip.ui.EndDateClickEvent
import app.trip.ui.FilterApplyEvent
import app.trip.ui.FilterCloseEvent
import app.trip.ui.ListState
import app.trip.ui.StartDateClickEvent
import components.ButtonState
import components.Buttons
import app.button.Chip
import components.ChipStatus
import components.IconButtons
import components.TextButtonState
import components.TextButtons
import io.cyvenor.tada.common.base.Actions
import res.R
import sheet.BottomSheet
import app.theme.appColors
import app.theme.appTypography
import app.theme.toTextStyle
import utils.isSupported

/**
 * Both the system back handler and the sheet's own close callback send the same FilterCloseEvent,
 * so dismissing behaves the same whichever way the user leaves.
 */
@Composable
fun filterSheet(
    visible: Boolean,
    filterStatus: ListState.FilterStatus,
    actions: Actions = Actions,
) {
    // Enabled only while visible is true, so when the sheet is hidden, back presses go to whatever
    // handler lies beneath.
    BackHandler(
        enabled = visible,
        onBack = { actions.invoke(FilterCloseEvent) },
    )
    BottomSheet(
        isVisible = visible,
        onClose = { actions.invoke(FilterCloseEvent) },
    ) {
        // filterBody gets the caller's filterStatus on every recomposition, but uses it only as
        // the seed for its draft, as the base for reset and as the source of synced custom dates.
        filterBody(filterStatus = filterStatus, actions = actions)
    }

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun filterBody(
    filterStatus: ListState.FilterStatus,
    actions: Actions = Actions,
) {
    // remember has no keys, so filterStatus is captured only on first composition. Later changes
    // to its dateType or brariVel are not copied in, which keeps the user's unapplied chip
    // choices. Only the custom dates are synced below.
    val updatedFilterStatus = remember { mutableStateOf(filterStatus) }
    // Sync custom dates when they change
    LaunchedEffect(filterStatus.customStartDate) {
        // Restarts whenever the incoming start date changes, for example after the date picker
        // reports a new one. It replaces only customStartDate, so the draft's other choices
        // survive. On first composition it writes back the value that was already seeded.
        updatedFilterStatus.value = updatedFilterStatus.value.copy(customStartDate = filterStatus.customStartDate)
    }
    LaunchedEffect(filterStatus.customEndDate) {
        // This effect is separate from the start-date one so that either date can change alone
        // without disturbing the other.
        updatedFilterStatus.value = updatedFilterStatus.value.copy(customEndDate = filterStatus.customEndDate)
    }

    // The reset handler builds from the incoming filterStatus rather than the draft. Date type,
    // brariVel, both custom dates and the picker status go to their defaults, and every other
    // field takes the caller's value. Nothing leaves the sheet until Apply.
    Column {
        // Close button and title row
    filterHeader(
            onClose = { actions(FilterCloseEvent) },
            onReset = {
                // Reset selection to default after pressing reset
                updatedFilterStatus.value = filterStatus.copy(
                    dateType = ListState.FilterStatus.DEFAULT_DATE_TYPE,
                    brariVel = ListState.FilterStatus.DEFAULT_TRIP_PURPOSE,
                    customStartDate = ListState.FilterStatus.DEFAULT_CUSTOM_START_DATE,
                    customEndDate = ListState.FilterStatus.DEFAULT_CUSTOM_END_DATE,
                    datePickerStatus = ListState.DatePickerStatus(
                        visible = false,
                        type = ListState.DatePickerStatus.DatePickerType.DatePickerTypeNone
                    )
                )
            }
        )

        // Date Section
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            // Label for the date chips below, drawn in the subtitle colour.
            Text(
                text = stringResource(R.string.filter_date),
                style = appTypography.body.toTextStyle(),
                color = appColors.subtitle,
            )

            // Date type chips
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each chip's selected look is derived from the draft through chipStatus, so at
                // most one of the three date chips shows Selected at a time. Tapping replaces only
                // dateType.
                filterOption(
                    text = stringResource(R.string.filter_this_month),
                    status = chipStatus(updatedFilterStatus.value.dateType is ListState.FilterStatus2.DateType.DateTypeThisMonth),
                    onClick = {
                        updatedFilterStatus.value = updatedFilterStatus.value.copy(
                            dateType = ListState.FilterStatus2.DateType.DateTypeThisMonth
                        )
                    }
                )

                // Same pattern as the chip above, for the previous month.
                filterOption(
                    text = stringResource(R.string.filter_last_month),
                    status = chipStatus(updatedFilterStatus.value.dateType is ListState.FilterStatus2.DateType.DateTypeLastMonth),
                    onClick = {
                        updatedFilterStatus.value = updatedFilterStatus.value.copy(
                            dateType = ListState.FilterStatus2.DateType.DateTypeLastMonth
                        )
                    }
                )

                // The copy passes the draft's own custom dates back in unchanged, so the only real
                // change is dateType. That switch also reveals the date range row below.
                filterOption(
                    text = stringResource(R.string.filter_custom),
                    status = chipStatus(updatedFilterStatus.value.dateType is ListState.FilterStatus2.DateType.DateTypeCustom),
                    onClick = {
                        updatedFilterStatus.value = updatedFilterStatus.value.copy(
                            dateType = ListState.FilterStatus2.DateType.DateTypeCustom,
                            customStartDate = updatedFilterStatus.value.customStartDate,
                            customEndDate = updatedFilterStatus.value.customEndDate
                        )
                    }
                )
            }
        }

        // Expandable date range selections
        AnimatedVisibility(visible = updatedFilterStatus.value.dateType is ListState.FilterStatus2.DateType.DateTypeCustom) {
            // Shown only while the draft's dateType is DateTypeCustom; AnimatedVisibility animates
            // the row in and out as that changes.
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
            ) {
                // From date
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(38.dp)
                        .border(1.dp, appColors.border, RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = {
                                actions(StartDateClickEvent(updatedFilterStatus.value.customStartDate))
                            }
                        )
                        .padding(horizontal = 12.dp)
                ) {
                    // Tapping the surrounding box sends StartDateClickEvent carrying the draft's
                    // current start date. The picked date returns through filterStatus and the
                    // effect above. The text uses the day-first pattern: two-digit day, two-digit
                    // month and four-digit year, joined by dashes.
                    Text(
                        text = updatedFilterStatus.value.customStartDate.toString("dd-MM-yyyy"),
                        style = appTypography.body.toTextStyle(),
                        color = appColors.text,
                        modifier = Modifier.align(Alignment.CenterStart)
                    )
                }

                // Gap between dates
                Spacer(modifier = Modifier.width(8.dp))

                // To date
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(38.dp)
                        .border(1.dp, appColors.border, RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = {
                                actions(EndDateClickEvent(updatedFilterStatus.value.customEndDate))
                            }
                        )
                        .padding(horizontal = 12.dp)
                ) {
                    // Mirrors the start box: tapping sends EndDateClickEvent with the draft's end
                    // date, and the text uses the same day-first pattern.
                    Text(
                        text = updatedFilterStatus.value.customEndDate.toString("dd-MM-yyyy"),
                        style = appTypography.body.toTextStyle(),
                        color = appColors.text,
                        modifier = Modifier.align(Alignment.CenterStart)
                    )
                }
            }

            // Sits inside AnimatedVisibility, so this gap appears and collapses together with the
            // date row.
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Trip purpose section
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            // Label for the trip purpose chips, styled like the date label.
            Text(
                text = stringResource(R.string.filter_trip_purpose),
                style = appTypography.body.toTextStyle(),
                color = appColors.subtitle,
            )

            // Trip purpose chips
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Purpose chips change only brariVel and leave the date choices untouched. At most
                // one of the three shows Selected.
                filterOption(
                    text = stringResource(R.string.filter_all),
                    status = chipStatus(updatedFilterStatus.value.brariVel is ListState.FilterStatus2.BrariVel.BrariVelAll),
                    onClick = {
                        updatedFilterStatus.value = updatedFilterStatus.value.copy(
                            brariVel = ListState.FilterStatus2.BrariVel.BrariVelAll
                        )
                    }
                )

                // Same pattern, selecting the personal value of brariVel.
                filterOption(
                    text = stringResource(R.string.filter_personal),
                    status = chipStatus(updatedFilterStatus.value.brariVel is ListState.FilterStatus2.BrariVel.BrariVelPersonal),
                    onClick = {
                        updatedFilterStatus.value = updatedFilterStatus.value.copy(
                            brariVel = ListState.FilterStatus2.BrariVel.BrariVelPersonal
                        )
                    }
                )

                // Same pattern, selecting the business value of brariVel.
                filterOption(
                    text = stringResource(R.string.filter_business),
                    status = chipStatus(updatedFilterStatus.value.brariVel is ListState.FilterStatus2.BrariVel.BrariVelBusiness),
                    onClick = {
                        updatedFilterStatus.value = updatedFilterStatus.value.copy(
                            brariVel = ListState.FilterStatus2.BrariVel.BrariVelBusiness
                        )
                    }
                )
            }
        }

        // Apply button
        val supported = isSupported(LocalContext.current)

        // Sends the draft with isVisible forced to false, together with the supported flag read
        // from the current context at composition time. The button state is fixed at Enabled, so
        // any combination can be applied, defaults included. This button does not hide the sheet
        // itself; that depends on how FilterApplyEvent is handled.
        Buttons.Default(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            title = stringResource(R.string.filter_apply),
            state = ButtonState.Enabled,
            onClick = {
                // Apply the filter status
                actions(
                    FilterApplyEvent(
                        updatedFilterStatus.value.copy(isVisible = false),
                        supported
                    )
                )

            }
        )
        // Sized by the navigation bar insets, this spacer keeps the Apply button clear of the
        // system navigation bar.
        Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))

    }
}

/**
 * Builds a fixed 60dp row with a close icon, a title and a reset text button. It holds no state
 * and only forwards the two callbacks it is given.
 */
@Composable
private fun filterHeader(
    onClose: () -> Unit,
    onReset: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(60.dp)
            .padding(start = 20.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButtons.Default(
            painter = painterResource(R.drawable.ic_close),
            color = appColors.icon,
            onClick = onClose,
        )
        // weight(1f) gives the title all the width left between the two buttons. Its centred text
        // is therefore centred within that gap, not across the whole sheet, when the buttons
        // differ in width.
        Text(
            text = stringResource(R.string.filter_title),
            style = appTypography.title.toTextStyle(),
            color = appColors.text,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f)
        )
        TextButtons.Default(
            title = stringResource(R.string.filter_reset),
            state = TextButtonState.Enabled,
            onClick = onReset,
        )
    }
}


/**
 * Puts a 16dp spacer above every chip. Chips that FlowRow wraps onto a new line then get vertical
 * spacing, and the first line is spaced away from the section label.
 */
@Composable
private fun filterOption(
    text: String,
    status: ChipStatus,
    onClick: () -> Unit
) {
    Column {
        Spacer(
            modifier = Modifier.height(16.dp)
        )

        Chip(
            title = text,
            state = status,
            onClick = onClick,
        )
    }
}

/**
 * Maps the boolean to Selected or Enabled only, so option chips never render in any other state,
 * such as disabled.
 */
private fun chipStatus(selected: Boolean): ChipStatus {
    return if (selected) ChipStatus.Selected else ChipStatus.Enabled
}
