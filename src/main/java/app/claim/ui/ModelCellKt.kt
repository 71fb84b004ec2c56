/*
 * Draws one square reward cell whose content depends on which Reward variant it receives.
 * Placeholder cells show a numbered drawable for the first fifty positions, and a generic drawable
 * with the number printed on top after that. No-reward, fully redeemed and unachieved cells show
 * fixed drawables. Achieved cells stack a looping Lottie animation, a gradient ring that keeps
 * rotating, and a cover that appears when the reward is hidden. Achieved and opened cells forward
 * taps to onClicked only while the reward reports isRevealed. numberIconRes supplies the numbered
 * drawables and is only reached for placeholders.
 */
package app.claim.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.common.clickableScaleEffect
import androidx.compose.material3.ripple
import extensions.dpToSp
import app.mission.model.Reward
import app.theme.CellCoverColor
import app.theme.CellTextColor
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * index is zero-based, and each displayed number is index + 1. size sets the outer box, and in the
 * achieved and opened branches it also sets the tappable circle, while most images stay at a fixed
 * 50dp. onClicked is wired up only in the AchievedReward and OpenedReward branches.
 */
@Composable
fun ModelCell(
    index: Int,
    size: Dp,
    model: Reward,
    onClicked: () -> Unit,
) {
    // Everything is centred in this box, so smaller content such as the 50dp images sits in the
    // middle of a larger cell.
    Box(
        modifier = Modifier.Companion
                .size(size),
        contentAlignment = Alignment.Companion.Center
    ) {
        when (model) {
            Reward.PlaceholderReward -> {
                // This split keeps numberIconRes inside the range it covers. Index 0 asks for
                // number 1, and index 49 asks for number 50. Index 50 takes the else path and
                // shows the text "51" over the generic drawable. A negative index gives a number
                // of 0 or less, which numberIconRes maps to the drawable for 1.
                if (index < 50) {
                    Image(
                        painterResource(numberIconRes(index + 1)),
                        contentDescription = "",
                        modifier = Modifier.Companion
                                .size(50.dp),
                    )
                } else {
                    Image(
                        painterResource(R.drawable.one_hundred),
                        contentDescription = "",
                        modifier = Modifier.Companion
                                .size(50.dp),
                    )
                    // The Box draws its children in order, so this text is painted over the image
                    // placed just before it.
                    Text(
                        "${index + 1}",
                        modifier = Modifier.Companion.align(Alignment.Companion.Center),
                        style = TextStyle(
                            color = CellTextColor,
                            fontSize = dpToSp(24.dp),
                            fontWeight = FontWeight.Bold,
                            lineHeight = dpToSp(32.dp),
                        ),
                    )
                }
            }

            // NoReward is matched by equality and FullyRedeemedReward by type, but both end up
            // with the same drawable.
            Reward.NoReward, is Reward.FullyRedeemedReward -> {
                Image(
                    painterResource(R.drawable.no_hundred),
                    contentDescription = "",
                    modifier = Modifier.Companion
                            .size(50.dp),
                )
            }

            is Reward.UnachievedReward -> {
                Image(
                    painterResource(R.drawable.lock_hundred),
                    contentDescription = "",
                    modifier = Modifier.Companion
                            .size(50.dp),
                )
            }

            is Reward.AchievedReward -> {
                // The composition is loaded asynchronously, so it can be null for the first
                // frames. LottieAnimation simply shows nothing until it is ready.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.digit_loading),
                )
                // The transition is remembered inside this branch. It exists only while the cell
                // holds an AchievedReward and is dropped when the variant changes.
                val infiniteTransition = rememberInfiniteTransition(label = "Infinite Transition")
                // The angle moves linearly from 225 to 585 degrees, exactly 360 degrees, in 1500
                // ms and then restarts. Because 585 and 225 point the same way, the restart does
                // not jump, so the ring turns once every 1.5 s without a visible reset. The 225
                // offset only sets where the gradient starts.
                val rotation by
                    infiniteTransition.animateFloat(
                        initialValue = 225f,
                        targetValue = 585f,
                        animationSpec =
                            infiniteRepeatable(
                                animation =
                                    tween(
                                        durationMillis = 1500,
                                        easing = LinearEasing
                                    ),
                                repeatMode = RepeatMode.Restart
                            ),
                        label = "Rotation Spec"
                    )
                // The circle clip makes both the ripple and the tappable area round. Clicks stay
                // disabled until model.isRevealed is true.
                Box(
                    modifier = Modifier.Companion
                            .size(size)
                            .clip(CircleShape)
                            .clickableScaleEffect(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                enabled =
                                    model.isRevealed,
                                onClick = onClicked
                            ),
                    contentAlignment = Alignment.Companion.Center
                ) {
                    // Setting iterations to Int.MAX_VALUE makes the animation loop for as long as
                    // the cell is shown.
                    LottieAnimation(
                        composition,
                        modifier = Modifier.Companion
                                .size(50.dp),
                        iterations = Int.MAX_VALUE,
                        alignment = Alignment.Companion.Center
                    )

                    // Gradient ring turning around the animation
                    Canvas(
                        modifier =
                            Modifier.Companion
                                    .size(56.dp)
                    ) {
                        // The radius, 28dp, is half of the 56dp canvas, and drawCircle centres on
                        // the canvas by default. The 2dp stroke therefore runs along the canvas
                        // edge, just outside the 50dp animation.
                        val strokeWidth = 2.dp.toPx()
                        // The rotation pivots on the canvas centre. Turning a horizontal gradient
                        // this way makes its three colours appear to travel around the ring.
                        rotate(rotation) {
                            drawCircle(
                                brush =
                                    Brush.Companion
                                        .horizontalGradient(
                                            colors =
                                                listOf(
                                                    Color(0xFFFFC400),
                                                    Color(0xFF608BA3),
                                                    Color(0xFF1D4254)
                                                )
                                        ),
                                radius = 28.dp.toPx(),
                                style =
                                    Stroke(
                                        strokeWidth
                                    )
                            )
                        }
                    }

                    // The cover is drawn last, so it sits on top of the 50dp animation. A corner
                    // radius of 25dp on a 50dp square makes it a full circle, which leaves the
                    // 56dp ring visible around it.
                    if (model.isHidden) {
                        Box(
                            modifier =
                                Modifier.Companion
                                        .size(50.dp)
                                        .background(
                                            CellCoverColor,
                                            RoundedCornerShape(25.dp)
                                        )
                        )
                    }
                }
            }

            is Reward.OpenedReward -> {
                // Unlike the other drawables, this image fills the whole cell and carries its own
                // clickable, using an interaction source remembered separately from the one in the
                // achieved branch.
                Image(
                    painterResource(R.drawable.plus_twohundred),
                    contentDescription = "",
                    modifier = Modifier.Companion
                            .size(size)
                            .clip(CircleShape)
                            .clickableScaleEffect(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                enabled =
                                    model.isRevealed,
                                onClick = onClicked
                            ),
                )
            }
        }
    }
}

// Number drawable for 1..50; any other value falls back to the drawable for 1.
fun numberIconRes(i: Int): Int = when (i) {
    // ModelCell only calls this with index + 1, and only when index is below 50. In practice the
    // inputs fall in 1..50, and inputs of 1 or less land on the default branch.
    2 -> R.drawable.number2
    3 -> R.drawable.number3
    4 -> R.drawable.number4
    5 -> R.drawable.number5
    6 -> R.drawable.number6
    7 -> R.drawable.number7
    8 -> R.drawable.number8
    9 -> R.drawable.number9
    10 -> R.drawable.number10
    11 -> R.drawable.number11
    12 -> R.drawable.number12
    13 -> R.drawable.number13
    14 -> R.drawable.number14
    15 -> R.drawable.number15
    16 -> R.drawable.number16
    17 -> R.drawable.number17
    18 -> R.drawable.number18
    19 -> R.drawable.number19
    20 -> R.drawable.number20
    21 -> R.drawable.number21
    22 -> R.drawable.number22
    23 -> R.drawable.number23
    24 -> R.drawable.number24
    25 -> R.drawable.number25
    26 -> R.drawable.number26
    27 -> R.drawable.number27
    28 -> R.drawable.number28
    29 -> R.drawable.number29
    30 -> R.drawable.number30
    31 -> R.drawable.number31
    32 -> R.drawable.number32
    33 -> R.drawable.number33
    34 -> R.drawable.number34
    35 -> R.drawable.number35
    36 -> R.drawable.number36
    37 -> R.drawable.number37
    38 -> R.drawable.number38
    39 -> R.drawable.number39
    40 -> R.drawable.number40
    41 -> R.drawable.number41
    42 -> R.drawable.number42
    43 -> R.drawable.number43
    44 -> R.drawable.number44
    45 -> R.drawable.number45
    46 -> R.drawable.number46
    47 -> R.drawable.number47
    48 -> R.drawable.number48
    49 -> R.drawable.number49
    50 -> R.drawable.number50
    else -> R.drawable.number1
}
