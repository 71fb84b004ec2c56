/*
 * Draws a bottom-bar surface whose reported height is its measured height plus the heightOffset
 * held in an optional BottomAppBarScrollBehavior's state, so that offset decides how much of the
 * bar shows. Each measure pass writes heightOffsetLimit as minus the peek height in pixels, and
 * the drag callback and settle then move heightOffset within that range for the next layout to
 * read. settle first flings with a decay spec, then snaps to fully expanded or fully collapsed,
 * and returns the leftover velocity. Without a scroll behavior the offset counts as zero; when it
 * is pinned, no drag modifier is added.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.home

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun DraggableSheet(
    modifier: Modifier = Modifier,
    containerColor: Color = BottomAppBarDefaults.containerColor,
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = BottomAppBarDefaults.ContainerElevation,
    contentPadding: PaddingValues = BottomAppBarDefaults.ContentPadding,
    windowInsets: WindowInsets = BottomAppBarDefaults.windowInsets,
    sheetState: BottomAppBarScrollBehavior? = null,
    peekHeight: Dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Vertical dragging resizes the sheet unless its scroll behavior is pinned
    val drag: Modifier
    if (sheetState != null) {
        drag = if (sheetState.isPinned) Modifier else {
            // Each drag delta goes straight into the shared scroll state, so the next layout pass
            // picks up the new height.
            val dragState = rememberDraggableState { offset ->
                dragByOffset(sheetState, offset)
            }
            Modifier.draggable(
                state = dragState,
                orientation = Orientation.Vertical,
                enabled = false,
                onDragStopped = { velocity ->
                    settle(
                        sheetState.state,
                        velocity,
                        sheetState.flingAnimationSpec,
                        sheetState.snapAnimationSpec
                    )
                }
            )
        }
    } else {
        drag = Modifier
    }
    // Converted with the current density, this pixel value becomes the distance the sheet may
    // collapse.
    val peekPx = with(LocalDensity.current) { peekHeight.toPx() }
    val shape = RectangleShape
    val container = 12.dp
    Surface(
        modifier = modifier
            .layout { measurable, constraints ->
                measureWithOffset(sheetState, peekPx, this, measurable, constraints)
            }
            .then(drag),
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        shadowElevation = container,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(windowInsets)
                .height(peekHeight)
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

private fun dragByOffset(sheetState: BottomAppBarScrollBehavior, offset: Float) {
    val state = sheetState.state
    // Drag deltas grow downward, so dragging down makes the offset more negative and shrinks the
    // sheet; from -20, a delta of 10 gives -30.
    val value = state.heightOffset - offset
    state.heightOffset = value
}

// The sheet may collapse by its whole height; its measured height shrinks by the current offset
private fun measureWithOffset(
    sheetState: BottomAppBarScrollBehavior?,
    offset: Float,
    layoutScope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints,
): MeasureResult {
    // Rewritten on every measure, so the limit follows changes to peekHeight or density; with a
    // 80px peek it becomes -80.
    sheetState?.state?.heightOffsetLimit = -offset
    val placeable = measurable.measure(constraints)
    // The offset is zero or negative, so it is subtracted: a 100px child with offset -30.4 gives
    // 69.6, which rounds to 70.
    val f = placeable.height + (sheetState?.state?.heightOffset ?: 0.0f)
    val roundToInt = f.roundToInt()
    return layoutScope.layout(
        placeable.width,
        roundToInt
    ) {
        // The child keeps its full measured height; only the reported height shrinks.
        placeAt(placeable, this)
    }
}

private fun placeAt(
    placeable: Placeable,
    layout: Placeable.PlacementScope,
) {
    with(layout) {
        // Placed at the top-left, so the top of the content stays at the top of the box as it
        // shrinks.
        placeable.place(0, 0)
    }
}

suspend fun settle(
    state: BottomAppBarState,
    velocity: Float,
    decayAnimationSpec: DecayAnimationSpec<Float>?,
    animationSpec: AnimationSpec<Float>?,
): Velocity {
    // Both specs may be null, which skips the fling, the snap or both.
    return flingSettle(
        state,
        velocity,
        decayAnimationSpec,
        animationSpec
    )
}

private suspend fun flingSettle(
    state: BottomAppBarState,
    velocity: Float,
    decayAnimationSpec: DecayAnimationSpec<Float>?,
    animationSpec: AnimationSpec<Float>?,
): Velocity {
    // Nothing to settle when the sheet is fully expanded or fully collapsed
    if (state.collapsedFraction < 0.01f || state.collapsedFraction == 1.0f) {
        return Velocity.Zero
    }
    // A mutable box so updateDecayState can record the latest velocity; if no decay runs, the
    // input velocity is returned unchanged.
    val remainingVelocity = Ref.FloatRef()
    remainingVelocity.element = velocity
    // Speeds of 1 pixel per second or less skip the fling and go straight to the snap.
    if (decayAnimationSpec != null && abs(velocity) > 1.0f) {
        val lastValue = Ref.FloatRef()
        // Starting at 0 makes the animation's value the total distance flung, and updateDecayState
        // applies it frame by frame as deltas.
        val decayAnimation = AnimationState(
            initialValue = 0.0f,
            initialVelocity = velocity
        )
        decayAnimation.animateDecay(decayAnimationSpec) {
            updateDecayState(
                lastValue,
                state,
                remainingVelocity,
                this
            )
        }
    }
    // Snap to fully expanded or fully collapsed, whichever is nearer
    if (animationSpec != null && state.heightOffset < 0.0f && state.heightOffset > state.heightOffsetLimit) {
        // Starts from the current offset so the snap continues from wherever the fling stopped.
        val snapAnimation = AnimationState(
            initialValue = state.heightOffset
        )
        snapAnimation.animateTo(
            targetValue = if (state.collapsedFraction < 0.5f) 0.0f else state.heightOffsetLimit,
            animationSpec = animationSpec
        ) {
            updateAnimateToState(state, this)
        }
    }
    // The horizontal part is always zero; the vertical part is the velocity the decay had when it
    // stopped.
    return Velocity(
        0.0f,
        remainingVelocity.element
    )
}

private fun updateDecayState(
    lastValue: Ref.FloatRef,
    state: BottomAppBarState,
    remainingVelocity: Ref.FloatRef,
    animateDecay: AnimationScope<Float, AnimationVector1D>,
) {
    // The change since the previous frame; lastValue starts at 0 to match the decay's initial
    // value.
    val velocityChange = animateDecay.value - lastValue.element
    val initialOffset = state.heightOffset
    state.heightOffset = initialOffset + velocityChange
    // How far the state actually moved: if it held at -80 while a -10 change was asked from -75,
    // this is 5 and the gap is 5.
    val actualAnimatedChange = Math.abs(
        initialOffset - state.heightOffset
    )
    lastValue.element = animateDecay.value
    // Kept so the returned velocity reflects the point where the decay was cancelled or ended.
    remainingVelocity.element = animateDecay.velocity
    // Stop once the state no longer takes the whole change, e.g. at its limits
    if (Math.abs(velocityChange - actualAnimatedChange) > 0.5f) {
        animateDecay.cancelAnimation()
    }
}

private fun updateAnimateToState(
    state: BottomAppBarState,
    animateTo: AnimationScope<Float, AnimationVector1D>,
) {
    // Each frame writes the animated value directly, so the snap ends exactly on its target.
    state.heightOffset = animateTo.value
}
