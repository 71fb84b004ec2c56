package uistate

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.booking.coachmark.ArrowPosition
import app.booking.coachmark.CoachMarkStep
import app.booking.coachmark.OverlayScope
import app.booking.coachmark.coachMark as coachMarkTarget
import app.theme.ThemeColors

/** Registers this view as the target of [step], its arrow on the side [steps] names. */
internal fun Modifier.coachMark(overlayScope: OverlayScope, step: CoachMarkStep, steps: ArrowPosition): Modifier =
    coachMarkTarget(overlayScope, step, arrowPosition = steps)

/** The outline of the booking rows (the light grey of the screen's backgrounds). */
internal val ThemeColors.BackgroundPrimary: Color get() = ThemeColors.gray200
