/*
 * Renders the tooltip card for the active booking coach-mark step. StepScreen matches the given
 * key against the CoachMarkStep values. For a match it passes four things to StepCard: a one-based
 * position, a total, the localized title from stepTitle, and the side from arrowPositionFor.
 * StepCard draws a fixed-width card holding an "n/total" counter, the title and a row of controls,
 * with a car image under the card at the start or end edge. Back, next and finish clicks are only
 * forwarded to the caller's lambdas, so the card shows another step only after the caller changes
 * uiState.
 */
package app.booking.coachmark

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import extensions.dpToSp
import app.theme.ThemeColors

/**
 * The key is typed Any, so any value that is not one of the listed steps falls through to the else
 * branch and draws nothing.
 */
@Composable
fun StepScreen(
    key: Any,
    uiState: BookingCoachMarkUiState,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onFinishClicked: () -> Unit,
) {
    // The counter is one-based. For example, currentIndex 0 and lastIndex 6 give the text "1/7".
    // The value lastIndex + 1 is passed as the total, and StepCard compares it with the current
    // step to decide between next and finish.
    val currentStepIndex = uiState.currentIndex + 1
    val lastIndex = uiState.lastIndex + 1

    // The match uses equality on an Any subject, so this when cannot be exhaustive and needs the
    // else branch. A step added to CoachMarkStep without a branch here still compiles, but shows
    // no card.
    when (key) {
        // Each branch differs only in which step supplies the title and arrow side; the counters
        // and callbacks are the same in every branch.
        CoachMarkStep.Handle -> StepCard(
            currentStep = currentStepIndex,
            totalSteps = lastIndex,
            text = CoachMarkStep.Handle.stepTitle(),
            arrowPosition = CoachMarkStep.Handle.arrowPositionFor(),
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onFinishClicked = onFinishClicked
        )

        CoachMarkStep.More -> StepCard(
            currentStep = currentStepIndex,
            totalSteps = lastIndex,
            text = CoachMarkStep.More.stepTitle(),
            arrowPosition = CoachMarkStep.More.arrowPositionFor(),
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onFinishClicked = onFinishClicked
        )
        CoachMarkStep.Payment -> StepCard(
            currentStep = currentStepIndex,
            totalSteps = lastIndex,
            text = CoachMarkStep.Payment.stepTitle(),
            arrowPosition = CoachMarkStep.Payment.arrowPositionFor(),
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onFinishClicked = onFinishClicked
        )
        CoachMarkStep.SetTime -> StepCard(
            currentStep = currentStepIndex,
            totalSteps = lastIndex,
            text = CoachMarkStep.SetTime.stepTitle(),
            arrowPosition = CoachMarkStep.SetTime.arrowPositionFor(),
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onFinishClicked = onFinishClicked
        )
        CoachMarkStep.ProductInfo -> StepCard(
            currentStep = currentStepIndex,
            totalSteps = lastIndex,
            text = CoachMarkStep.ProductInfo.stepTitle(),
            arrowPosition = CoachMarkStep.ProductInfo.arrowPositionFor(),
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onFinishClicked = onFinishClicked
        )
        CoachMarkStep.Voucher -> StepCard(
            currentStep = currentStepIndex,
            totalSteps = lastIndex,
            text = CoachMarkStep.Voucher.stepTitle(),
            arrowPosition = CoachMarkStep.Voucher.arrowPositionFor(),
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onFinishClicked = onFinishClicked
        )
        CoachMarkStep.AddressInput -> StepCard(
            currentStep = currentStepIndex,
            totalSteps = lastIndex,
            text = CoachMarkStep.AddressInput.stepTitle(),
            arrowPosition = CoachMarkStep.AddressInput.arrowPositionFor(),
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onFinishClicked = onFinishClicked
        )

        else -> {}
    }
}

/**
 * Stateless apart from remembered interaction sources. Which controls appear depends only on how
 * currentStep compares with 1 and with totalSteps.
 */
@Composable
fun StepCard(
    currentStep: Int,
    totalSteps: Int,
    text: String,
    arrowPosition: ArrowPosition,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onFinishClicked: () -> Unit,
) {
    // The sources are remembered so each clickable keeps the same source across recompositions.
    // Each clickable passes indication = null, so taps show no ripple.
    val backInteractions = remember { MutableInteractionSource() }
    val nextInteraction = remember { MutableInteractionSource() }
    val finishInteraction = remember { MutableInteractionSource() }

    // The step counters are re-captured whenever the passed values change.
    var currentStep by remember(currentStep) { mutableStateOf(currentStep) }
    // These locals shadow the parameters of the same name. Every read of currentStep and
    // totalSteps below sees this remembered state, which is reset whenever the key value changes.
    var totalSteps by remember(totalSteps) { mutableStateOf(totalSteps) }
    Column {
        // The background comes before width and padding in the chain, so the 2dp rounded fill
        // covers the whole 160dp card, including its inner padding.
        Column(
            modifier = Modifier
                .background(color = ThemeColors.coachMarkBackground, shape = RoundedCornerShape(2.dp))
                .width(160.dp)
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            Text(
                text = "$currentStep/$totalSteps",
                style = TextStyle(
                    color = ThemeColors.white,
                    fontSize = dpToSp(10.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(12.dp)
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = text,
                style = TextStyle(
                    color = ThemeColors.white,
                    fontSize = dpToSp(12.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(16.dp)
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On the first step the back arrow and label are left out. The row then starts
                // with the weighted spacer, and the forward control stays pinned to the end.
                if (currentStep != 1) {
                    // Only the label text below is clickable; this arrow image has no click
                    // handler.
                    Image(
                        painter = painterResource(id = R.drawable.arrow_back),
                        contentDescription = "start arrow",
                        alignment = Alignment.Center
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.step_back),
                        modifier = Modifier.clickable(
                            interactionSource = backInteractions,
                            indication = null,
                            onClick = onBackClicked
                        ),
                        style = TextStyle(
                            color = ThemeColors.white,
                            fontSize = dpToSp(12.dp),
                            fontWeight = FontWeight.Medium,
                            lineHeight = dpToSp(16.dp)
                        )
                    )
                }
                // Inside the Row, weight(1f) takes all the width left over, pushing the next or
                // finish label and its arrow to the card's end edge.
                Spacer(modifier = Modifier.weight(1f))
                // Finish replaces next on the final step. For example, "7/7" shows finish, while
                // "6/7" shows next. With a total of 1, the card shows no back control and only
                // finish.
                if (currentStep == totalSteps) {
                    Text(
                        text = stringResource(id = R.string.step_finish),
                        modifier = Modifier.clickable(
                            interactionSource = finishInteraction,
                            indication = null,
                            onClick = onFinishClicked
                        ),
                        style = TextStyle(
                            color = ThemeColors.white,
                            fontSize = dpToSp(12.dp),
                            fontWeight = FontWeight.Medium,
                            lineHeight = dpToSp(16.dp)
                        )
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.next),
                        modifier = Modifier.clickable(
                            interactionSource = nextInteraction,
                            indication = null,
                            onClick = onNextClicked
                        ),
                        style = TextStyle(
                            color = ThemeColors.white,
                            fontSize = dpToSp(12.dp),
                            fontWeight = FontWeight.Medium,
                            lineHeight = dpToSp(16.dp)
                        )
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
                // This arrow follows both the next and the finish labels and is not clickable
                // itself.
                Image(
                    painter = painterResource(id = R.drawable.arrow_next),
                    contentDescription = "end arrow",
                    alignment = Alignment.Center
                )
            }
        }
        // The image sits under the card inside the outer Column. Its horizontal alignment and 12dp
        // inset go to the same side. For example, Start aligns it to the start edge with 12dp
        // start padding and no end padding.
        Image(
            painter = painterResource(id = R.drawable.ic_coach_mark_car),
            contentDescription = "car image",
            modifier = Modifier
                .padding(
                    start = when (arrowPosition) {
                        ArrowPosition.Start -> 12.dp
                        ArrowPosition.End -> 0.dp
                    },
                    top = 0.dp,
                    end = when (arrowPosition) {
                        ArrowPosition.Start -> 0.dp
                        ArrowPosition.End -> 12.dp
                    },
                    bottom = 0.dp
                )
                .align(
                    when (arrowPosition) {
                        ArrowPosition.Start -> Alignment.Start
                        ArrowPosition.End -> Alignment.End
                    }
                )
        )
    }
}

/**
 * The when has no else branch, so it must list every CoachMarkStep case. Adding a step makes this
 * fail to compile until a side is chosen.
 */
fun CoachMarkStep.arrowPositionFor(): ArrowPosition {
    return when (this) {
        CoachMarkStep.Handle -> ArrowPosition.Start
        CoachMarkStep.ProductInfo -> ArrowPosition.End
        CoachMarkStep.Payment -> ArrowPosition.Start
        CoachMarkStep.Voucher -> ArrowPosition.Start
        CoachMarkStep.More -> ArrowPosition.End
        CoachMarkStep.SetTime -> ArrowPosition.Start
        CoachMarkStep.AddressInput -> ArrowPosition.Start
    }
}

/**
 * Marked composable because stringResource reads the current resources, so it can only be called
 * during composition, as StepScreen does.
 */
@Composable
fun CoachMarkStep.stepTitle(): String {
    // Like arrowPositionFor, this when is exhaustive without else, so every step must map to a
    // string resource.
    val titleResId = when (this) {
        CoachMarkStep.Handle -> R.string.coach_mark_handle
        CoachMarkStep.ProductInfo -> R.string.coach_mark_product_info
        CoachMarkStep.Payment -> R.string.coach_mark_payment
        CoachMarkStep.Voucher -> R.string.coach_mark_voucher
        CoachMarkStep.More -> R.string.coach_mark_more
        CoachMarkStep.SetTime -> R.string.coach_mark_set_time
        CoachMarkStep.AddressInput -> R.string.coach_mark_address_input
    }

    return stringResource(id = titleResId)
}
