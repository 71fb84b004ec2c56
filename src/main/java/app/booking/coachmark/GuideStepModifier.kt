package app.booking.coachmark

import androidx.compose.ui.Modifier

/** Registers this view in [coachMarkScope] as the target of [coachMarkStep], outlined as [highlightedViewConfig] says. */
fun Modifier.guideStep(
    coachMarkScope: OverlayScope,
    coachMarkStep: CoachMarkStep,
    arrowPosition: ArrowPosition = coachMarkStep.arrowPositionFor(),
    highlightedViewConfig: HighlightedViewConfig = HighlightedViewConfig(),
): Modifier = coachMarkTarget(coachMarkScope, coachMarkStep, arrowPosition, highlightedViewConfig)
