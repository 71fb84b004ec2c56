package app.booking.coachmark

import androidx.compose.ui.Modifier

/** Registers this view in [coachMarkScope] as the target of [coachMarkStep], outlined as [highlightedViewConfig] says. */
fun Modifier.guideStep(
    coachMarkScope: OverlayScope,
    coachMarkStep: CoachMarkStep,
    arrowPosition: ArrowPosition = coachMarkStep.arrowPositionFor(),
    highlightedViewConfig: HighlightedViewConfig = HighlightedViewConfig(),
): Modifier = coachMarkTarget(coachMarkScope, coachMarkStep, arrowPosition, highlightedViewConfig)

/** Registers this view in [overlayScope] as the target of [step], the arrow on [arrowDirection]. */
fun Modifier.weightTagBuilder(
    overlayScope: OverlayScope,
    step: CoachMarkStep,
    arrowDirection: ArrowPosition = step.arrowPositionFor(),
): Modifier = coachMarkTarget(overlayScope, step, arrowDirection)
