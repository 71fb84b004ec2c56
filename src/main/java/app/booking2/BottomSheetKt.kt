/*
 * Lays out a draggable bottom sheet that rests on one of four values (Normal, Expanded, Minimized,
 * Hidden), with a route planning slot placed above it. scaffoldWithSheet hands the sheet to
 * sheetLayout, which composes it with the full layout height and places both slots from the
 * sheet's current offset. Inside the sheet, draggableAnchors turns the layout height and measured
 * sheet size into one pixel offset per value and stores them in SheetSwipeableState.
 * sheetDraggable and the nested scroll connection move that offset by drags and inner scrolls, and
 * settle, animateTo and snapTo bring it to rest. After the first layout, an anchor change goes to
 * the AnchorChangeHandler, which moves the sheet to the new anchor of the value it was heading to.
 */
package app.booking2

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import app.booking2.SheetState as SheetValue
import app.booking2.BookingSheetState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import kotlin.math.abs
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import app.ui.modifier.dropShadow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws the sheet surface and wires the gesture, anchor and accessibility handling to state.
 * Anchors are pixel offsets of the sheet's top edge from the top of the layout, so a larger offset
 * puts the sheet lower on screen.
 */
@Composable
private fun BottomSheetContent(
    state: BookingSheetState,
    peekHeight: Dp,
    minimizedHeight: Dp,
    draggable: Boolean,
    layoutHeight: Float,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    dragHandle: @Composable (() -> Unit)?,
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    // Animations started from gesture, anchor and accessibility callbacks run in this scope,
    // because those callbacks are not suspending.
    val scope = rememberCoroutineScope()
    // Peek and minimized heights are turned into pixels here because anchorForTarget works in the
    // same pixel space as layoutHeight.
    val peekHeightPx = with(LocalDensity.current) { peekHeight.toPx() }
    val minimizedHeightPx = with(LocalDensity.current) { minimizedHeight.toPx() }
    val orientation = Orientation.Vertical
    // Keyed on state and scope, so the handler and the scope its lambdas launch in are replaced
    // together.
    val changeHandler = remember(state, scope) {
        anchorChangeHandler(
            state,
            animateTo = { target, velocity -> animateToTarget(scope, state, target, velocity) },
            snapTo = { target -> snapToTarget(scope, state, target) },
        )
    }
    // Two shadows, a width capped at maxSheetHeight and filling up to it, and at least the peek
    // height tall.
    val sheetModifier = Modifier
        .dropShadow(Color(0, 0, 0, 51), borderRadius = 6.dp, blurRadius = 24.dp)
        .dropShadow(Color(0, 0, 0, 26), blurRadius = 8.dp)
        .widthIn(max = maxSheetHeight)
        .fillMaxWidth()
        .heightIn(min = peekHeight)
    // Keyed only on state.swipeableState, so the connection keeps the scope and state it was first
    // built with until that object changes.
    val nestedScroll = remember(state.swipeableState) {
        sheetFlingBehavior(
            scope,
            state,
            orientation,
            onFling = { settleSheet(scope, state) },
        )
    }
    // The anchor set comes from currentValue.possibleValuesFor() at composition, so which values
    // get anchors depends on where the sheet rests. anchorForTarget then gives each of those
    // values its offset, or null for none.
    Surface(
        modifier = sheetModifier
            .nestedScroll(nestedScroll)
            .sheetDraggable(state.swipeableState, orientation, enabled = draggable)
            .draggableAnchors(
                state.swipeableState,
                state.currentValue.possibleValuesFor(),
                changeHandler,
            ) { value, sheetSize ->
                anchorForTarget(state, layoutHeight, peekHeightPx, minimizedHeightPx, value, sheetSize)
            },
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
    ) {
        Column(Modifier.fillMaxWidth()) {
            if (dragHandle != null) {
                // These literal strings are the labels of the accessibility actions below.
                val expandActionLabel = "expandActionLabel"
                val normalActionLabel = "normalActionLabel"
                val minimizeActionLabel = "minimizeActionLabel"
                Box(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .semantics(mergeDescendants = true) {
                            with(state) {
                                // Accessibility actions only make sense when the sheet can move between values
                                if (swipeableState.anchors.size > 1 && draggable) {
                                    // From Normal the only move offered is expand, and only if
                                    // confirmValueChange accepts Expanded. From any other value
                                    // the move offered is collapse to Normal.
                                    if (currentValue == SheetValue.Normal) {
                                        if (swipeableState.confirmValueChange(SheetValue.Expanded)) {
                                            // The action lambdas return true at once to report the
                                            // action as handled, while the move itself runs in
                                            // scope.
                                            expand(expandActionLabel) {
                                                scope.launch { expand() }
                                                true
                                            }
                                        }
                                    } else if (swipeableState.confirmValueChange(SheetValue.Normal)) {
                                        collapse(normalActionLabel) {
                                            scope.launch { showNormal() }
                                            true
                                        }
                                    }
                                    // The dismiss action minimizes the sheet and is offered only
                                    // when skipHiddenState is false.
                                    if (!skipHiddenState) {
                                        dismiss(minimizeActionLabel) {
                                            scope.launch { minimize() }
                                            true
                                        }
                                    }
                                }
                            }
                        }
                ) {
                    dragHandle()
                }
            }
            sheetContent()
        }
    }
}

/**
 * Called from the anchor change handler while an animation is running. The launch lets that
 * synchronous callback start a suspending animation.
 */
private fun animateToTarget(
    scope: CoroutineScope,
    state: BookingSheetState,
    newTarget: SheetValue,
    velocity: Float,
) {
    scope.launch {
        state.swipeableState.animateTo(newTarget, velocity)
    }
}

/**
 * Used by the anchor change handler when nothing is animating.
 */
private fun snapToTarget(
    scope: CoroutineScope,
    state: BookingSheetState,
    newTarget: SheetValue,
) {
    scope.launch { state.swipeableState.snapTo(newTarget) }
}

/**
 * Passed to the nested scroll connection as onFling. It ignores the fling velocity and asks the
 * state to animate back to its current value.
 */
private fun settleSheet(
    scope: CoroutineScope,
    state: BookingSheetState,
) {
    scope.launch {
        state.animateTo(state.currentValue)
    }
}

/**
 * Returns the offset of the sheet's top edge for value, or null when that value gets no anchor.
 * Example with layoutHeight 2000 and peekHeightPx 300: Normal is at 1700. A sheet 1200 tall gives
 * Expanded at 800, and a sheet 2400 tall gives Expanded at 0 after clamping. Hidden is always at
 * 2000, with the top edge on the bottom edge of the layout.
 */
private fun anchorForTarget(
    state: BookingSheetState,
    layoutHeight: Float,
    peekHeightPx: Float,
    minimizedHeightPx: Float,
    value: SheetValue,
    sheetSize: IntSize,
): Float? {
    return when (value) {
        SheetValue.Normal -> if (state.skipPartiallyExpanded) null else layoutHeight - peekHeightPx
        // No expanded anchor when the sheet is no taller than its peek height
        SheetValue.Expanded -> if (sheetSize.height == peekHeightPx.roundToInt()) {
            null
        } else {
            max(0f, layoutHeight - sheetSize.height)
        }

        SheetValue.Minimized -> if (state.skipHiddenState) null else layoutHeight - minimizedHeightPx
        SheetValue.Hidden -> layoutHeight
    }
}

/**
 * Returns the nearest anchor on one side of offset. searchUpwards looks at anchors at or above
 * offset in value, that is lower on screen. Anchors on the other side score infinity. Example:
 * with {A:0, B:800, C:1700} and offset 1000, searching upwards gives C and searching downwards
 * gives B. If no anchor is on the searched side, every entry scores infinity and the first entry
 * in iteration order is returned.
 */
private fun <T> Map<T, Float>.closestAnchor(
    offset: Float,
    searchUpwards: Boolean,
): T {
    require(isNotEmpty()) { "The anchors were empty when trying to find the closest anchor." }
    return entries
        .minByOrNull { (_, anchor) ->
            val delta = if (searchUpwards) anchor - offset else offset - anchor
            if (delta < 0) Float.POSITIVE_INFINITY else delta
        }
        ?.key
        ?: error("Unable to find the closest anchor.")
}

/**
 * Lets scrollable content inside the sheet share gestures with the sheet. Before the content
 * scrolls, the sheet takes the parts that move it toward the right place, and after the content
 * scrolls, it takes what is left over. With vertical orientation, a positive delta is the finger
 * moving down. minOffset is the topmost anchor. onDragging reports whether the sheet itself is
 * following the gesture.
 */
fun sheetFlingBehavior(
    scope: CoroutineScope,
    sheetState: BookingSheetState,
    orientation: Orientation,
    onFling: (velocity: Float) -> Unit,
    onDragging: (dragging: Boolean) -> Unit = {},
): NestedScrollConnection {

    return object : NestedScrollConnection {

        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val sheetOffset = sheetState.offset
            val delta = available.offsetOf()
            // True when the sheet sits below its topmost anchor and the gesture moves down.
            val pullingDown = sheetOffset > sheetState.swipeableState.minOffset && delta > 0f
            return when {
                // A downward fling while the sheet is below its top snaps it back to its current
                // value and leaves the fling to the content.
                pullingDown && source == NestedScrollSource.Fling -> {
                    scope.launch { sheetState.snapTo(sheetState.currentValue) }
                    Offset.Zero
                }

                // A downward drag both starts an animation toward targetValue and moves the offset
                // directly by delta. The part the sheet consumed is reported, so the content only
                // gets the rest.
                pullingDown && source == NestedScrollSource.Drag -> {
                    scope.launch { sheetState.animateTo(sheetState.targetValue) }
                    sheetState.swipeableState.dispatchRawDelta(delta).toOffset()
                }

                // An upward drag goes to the sheet first, until the sheet reaches minOffset.
                // Example: offset 900, minOffset 800, delta -150 moves the sheet to 800 and leaves
                // -50 for the content.
                delta < 0f && source == NestedScrollSource.Drag -> {
                    onDragging(true)
                    sheetState.swipeableState.dispatchRawDelta(delta).toOffset()
                }

                // A downward fling on an Expanded sheet is left entirely to the content.
                delta > 0f && source == NestedScrollSource.Fling &&
                        sheetState.currentValue == SheetValue.Expanded -> {
                    onDragging(false)
                    Offset.Zero
                }

                // Reached only with the sheet at or above its topmost anchor. A downward scroll on
                // a sheet that is not Expanded moves the sheet before the content.
                delta > 0f && sheetState.currentValue != SheetValue.Expanded -> {
                    onDragging(true)
                    sheetState.swipeableState.dispatchRawDelta(delta).toOffset()
                }

                else -> {
                    onDragging(false)
                    Offset.Zero
                }
            }
        }

        /**
         * A downward fling while the sheet is below its top takes all of the velocity and animates
         * to targetValue, so the content does not fling. Any other fling passes through untouched.
         */
        override suspend fun onPreFling(available: Velocity): Velocity {
            return if (sheetState.offset > sheetState.swipeableState.minOffset &&
                available.velocityOf() > 0f
            ) {
                scope.launch { sheetState.animateTo(sheetState.targetValue) }
                available
            } else {
                Velocity.Zero
            }
        }

        /**
         * Handles what the content left over. Fling leftovers only snap the sheet to its current
         * value. Drag leftovers, such as pulling down on a list already at its top, move the
         * sheet. Leftovers from any other source move the sheet unless it is Hidden.
         */
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource,
        ): Offset {
            return when {
                source == NestedScrollSource.Fling -> {
                    scope.launch { sheetState.snapTo(sheetState.currentValue) }
                    Offset.Zero
                }

                source == NestedScrollSource.Drag -> {
                    onDragging(true)
                    sheetState.swipeableState.dispatchRawDelta(available.offsetOf()).toOffset()
                }

                sheetState.currentValue != SheetValue.Hidden -> {
                    sheetState.swipeableState.dispatchRawDelta(available.offsetOf()).toOffset()
                }

                else -> {
                    onDragging(false)
                    Offset.Zero
                }
            }
        }

        /**
         * Leftover downward velocity goes to onFling only while the sheet is below its top. Either
         * way, all remaining velocity is reported as consumed, and dragging is reported as ended.
         */
        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            if (sheetState.offset > sheetState.swipeableState.minOffset &&
                available.velocityOf() > 0f
            ) {
                onFling(available.velocityOf())
            }
            onDragging(false)
            return available
        }

        /**
         * The helpers below read and write only the axis given by orientation.
         */
        private fun Offset.offsetOf(): Float {
            return if (orientation == Orientation.Horizontal) x else y
        }

        private fun Float.toOffset(): Offset {
            return Offset(
                x = if (orientation == Orientation.Horizontal) this else 0f,
                y = if (orientation == Orientation.Vertical) this else 0f,
            )
        }

        private fun Velocity.velocityOf(): Float {
            return if (orientation == Orientation.Horizontal) x else y
        }
    }
}

/**
 * Caps the sheet's width in the sheet modifier.
 */
private val maxSheetHeight = 640.dp

/**
 * The returned lambda ignores the distance it is given, so the positional threshold is a fixed
 * pixel length. For example, 56.dp at density 2 is 112 px, whatever the gap between anchors.
 */
fun dpToPixels(threshold: Dp): Density.(Float) -> Float = { threshold.toPx() }

/**
 * Returns null for an empty map. minOffset and maxOffset turn that null into infinite bounds.
 */
private fun <T> Map<T, Float>.maxValue(): Float? {
    return maxOfOrNull { it.value }
}

private fun <T> Map<T, Float>.minValue(): Float? {
    return minOfOrNull { it.value }
}

/**
 * Values that get an anchor while the sheet rests in this value.
 */
fun SheetValue.possibleValuesFor(): Set<SheetValue> {
    // Hidden has an anchor only while the sheet already rests in Hidden. From Expanded, the only
    // other anchor is Normal, so a drag that starts there can stop no lower than Normal.
    return when (this) {
        SheetValue.Normal -> {
            setOf(SheetValue.Minimized, SheetValue.Normal, SheetValue.Expanded)
        }
        SheetValue.Expanded -> {
            setOf(SheetValue.Expanded, SheetValue.Normal)
        }
        SheetValue.Minimized -> {
            setOf(SheetValue.Minimized, SheetValue.Normal)
        }
        SheetValue.Hidden -> {
            setOf(SheetValue.Hidden, SheetValue.Minimized, SheetValue.Normal)
        }
    }
}


/**
 * A new holder is made only when a different bottomSheetState object is passed in.
 */
@Composable
fun rememberScaffoldState(
    bottomSheetState: BookingSheetState,
): BottomSheetStateHolder {
    return remember(bottomSheetState) { BottomSheetStateHolder(bottomSheetState) }
}

/**
 * Always passes skipPartiallyExpanded as false. It defaults to Normal, where rememberSheetState
 * defaults to Minimized.
 */
@Composable
fun rememberBottomSheetState(
    initialValue: SheetValue = SheetValue.Normal,
    confirmValueChange: (SheetValue) -> Boolean = { true },
    skipHiddenState: Boolean,
): BookingSheetState {
    return rememberSheetState(
        false,
        confirmValueChange,
        initialValue,
        skipHiddenState,
    )
}

/**
 * State is kept across recreation through BookingSheetState.Saver, which is given only
 * skipPartiallyExpanded and confirmValueChange. Those two are also the keys, so changing either
 * one creates a new state. initialValue and skipHiddenState are used only when the state is first
 * created.
 */
@Composable
fun rememberSheetState(
    skipPartiallyExpanded: Boolean = false,
    confirmValueChange: (SheetValue) -> Boolean = { true },
    initialValue: SheetValue = SheetValue.Minimized,
    skipHiddenState: Boolean = false,
): BookingSheetState {
    return rememberSaveable(
        skipPartiallyExpanded, confirmValueChange,
        saver = BookingSheetState.Saver(skipPartiallyExpanded, confirmValueChange),
    ) {
        BookingSheetState(skipPartiallyExpanded, initialValue, confirmValueChange, skipHiddenState)
    }
}

/**
 * Attaches SwipeAnchorsModifierImpl with two callbacks. One stores the density that
 * SheetSwipeableState uses for its thresholds, and the other rebuilds the anchors from the
 * measured sheet size.
 */
fun <T> Modifier.draggableAnchors(
    state: SheetSwipeableState<T>,
    possibleValues: Set<T>,
    anchorChangeHandler: AnchorChangeHandler<T>?,
    calculateAnchor: (value: T, sheetSize: IntSize) -> Float?,
): Modifier {
    return this.then(
        SwipeAnchorsModifierImpl(
            { density -> updateDensity(state, density) },
            { sheetSize ->
                updateAnchors(state, possibleValues, anchorChangeHandler, calculateAnchor, sheetSize)
            },
            debugInspectorInfo { },
        )
    )
}

private fun <T> updateDensity(state: SheetSwipeableState<T>, density: Density) {
    state.density = density
}

/**
 * Each value whose calculateAnchor returns null is left out of the map. Nothing happens when the
 * new map equals the current one.
 */
private fun <T> updateAnchors(
    state: SheetSwipeableState<T>,
    possibleValues: Set<T>,
    anchorChangeHandler: AnchorChangeHandler<T>?,
    calculateAnchor: (value: T, sheetSize: IntSize) -> Float?,
    sheetSize: IntSize,
) {
    val previousAnchors = state.anchors
    val newAnchors = mutableMapOf<T, Float>()
    possibleValues.forEach { value ->
        val anchor = calculateAnchor(value, sheetSize)
        if (anchor != null) {
            newAnchors[value] = anchor
        }
    }
    if (previousAnchors != newAnchors) {
        // Read before the anchors are replaced, because targetValue is derived from the anchors
        // and would change with them.
        val previousTarget = state.targetValue
        // The handler runs only when updateAnchors returns true, that is when anchors were already
        // set. The first anchors only place the sheet.
        if (state.updateAnchors(newAnchors) &&
            anchorChangeHandler != null
        ) {
            anchorChangeHandler.onAnchorsChanged(previousTarget, previousAnchors, newAnchors)
        }
    }
}

fun <T> Modifier.sheetDraggable(
    state: SheetSwipeableState<T>,
    orientation: Orientation,
    enabled: Boolean = true,
    reverseDirection: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
): Modifier {
    // While an animation runs, a new touch starts a drag at once, so the moving sheet can be
    // caught. When a drag stops, the release velocity goes to settle, which picks the anchor to
    // rest on.
    return draggable(
        state = state.swipeDraggableState,
        orientation = orientation,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = state.isAnimationRunning,
        onDragStopped = { velocity ->
            launch {
                state.settle(velocity)
            }
        },
        reverseDirection = reverseDirection,
    )
}


/**
 * Fills the unset sheet styling from Material 3 BottomSheetDefaults and hands the sheet to
 * sheetLayout as a composable that receives the layout height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun scaffoldWithSheet(
    sheetContent: @Composable ColumnScope.() -> Unit,
    scaffoldState: BottomSheetStateHolder,
    sheetPeekHeight: Dp = BottomSheetDefaults.SheetPeekHeight,
    sheetMinimizedHeight: Dp,
    sheetShape: Shape = BottomSheetDefaults.ExpandedShape,
    sheetContainerColor: Color = BottomSheetDefaults.ContainerColor,
    sheetContentColor: Color = contentColorFor(sheetContainerColor),
    sheetDragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    sheetSwipeEnabled: Boolean = true,
    routePlanning: @Composable () -> Unit = {},
    routePlanningOffset: Float,
) {
    // Passed as a lambda so the offset is read when sheetLayout measures, and each offset change
    // reaches placement.
    val sheetOffset: () -> Float = { sheetOffsetOf(scaffoldState) }
    sheetLayout(
        { layoutHeight ->
            BottomSheetContent(
                state = scaffoldState.sheetState,
                peekHeight = sheetPeekHeight,
                minimizedHeight = sheetMinimizedHeight,
                draggable = sheetSwipeEnabled,
                layoutHeight = layoutHeight.toFloat(),
                shape = sheetShape,
                containerColor = sheetContainerColor,
                contentColor = sheetContentColor,
                dragHandle = sheetDragHandle,
                sheetContent = sheetContent,
            )
        },
        routePlanning,
        sheetOffset,
        routePlanningOffset,
    )
}

private fun sheetOffsetOf(scaffoldState: BottomSheetStateHolder): Float {
    return scaffoldState.sheetState.offset
}

/**
 * Picks where the sheet should be after its anchors change. Expanded falls back to Normal when its
 * anchor is gone, and every other value keeps itself. The chosen value must have a new anchor,
 * because getValue throws otherwise.
 */
private fun anchorChangeHandler(
    state: BookingSheetState,
    animateTo: (newTarget: SheetValue, velocity: Float) -> Unit,
    snapTo: (targetValue: SheetValue) -> Unit,
): AnchorChangeHandler<SheetValue> {
    return AnchorChangeHandler { previousTarget, previousAnchors, newAnchors ->
        val previousTargetOffset = previousAnchors[previousTarget]
        val newTarget = when (previousTarget) {
            SheetValue.Normal -> SheetValue.Normal
            SheetValue.Expanded -> if (newAnchors.containsKey(SheetValue.Expanded)) {
                SheetValue.Expanded
            } else {
                SheetValue.Normal
            }

            SheetValue.Minimized -> SheetValue.Minimized
            SheetValue.Hidden -> SheetValue.Hidden
        }
        val newTargetOffset = newAnchors.getValue(newTarget)
        // The sheet moves only if its target's offset changed. A running animation is re-aimed at
        // the new offset with its last velocity, so the motion continues. Otherwise the sheet
        // snaps there.
        if (newTargetOffset != previousTargetOffset) {
            if (state.swipeableState.isAnimationRunning) {
                animateTo(newTarget, state.swipeableState.lastVelocity)
            } else {
                snapTo(newTarget)
            }
        }
    }
}

/**
 * A SubcomposeLayout is used so the sheet can be composed with the layout height, which is known
 * only from the constraints. Both slots are measured with zero minimums, so they can be smaller
 * than the layout.
 */
@Composable
private fun sheetLayout(
    bottomSheet: @Composable (layoutHeight: Int) -> Unit,
    routePlanning: @Composable () -> Unit,
    sheetOffset: () -> Float,
    routePlanningOffset: Float,
) {
    SubcomposeLayout { constraints ->
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        // The sheet gets maxHeight as its layoutHeight, so its anchors are measured from the top
        // of this layout.
        val sheetPlaceable = subcompose(SheetLayoutSlot.Sheet) {
            bottomSheet(layoutHeight)
        }[0].measure(looseConstraints)
        val sheetOffsetY = sheetOffset().roundToInt()
        // Centers the sheet horizontally, and pins it to the left edge when it is wider than the
        // layout.
        val sheetOffsetX = max(0, (layoutWidth - sheetPlaceable.width) / 2)

        // The Box gives the slot a single root, so measuring index 0 covers all of routePlanning.
        val routePlanningPlaceable = subcompose(SheetLayoutSlot.RoutePlanning) { Box { routePlanning() } }[0]
            .measure(looseConstraints)
        val routePlanningOffsetX = (layoutWidth - routePlanningPlaceable.width) / 2
        // At 0 the route planning sits right above the sheet; each 0.5 moves it down by its own height
        val routePlanningOffsetY = sheetOffsetY - routePlanningPlaceable.height +
                (routePlanningPlaceable.height * 2 * routePlanningOffset).toInt()

        // The route planning is placed first, so the sheet draws over it. Example: with
        // sheetOffsetY 1700 and a route planning 200 tall, a fraction of 0 puts it at 1500, just
        // above the sheet. A fraction of 0.5 puts it at 1700, under the sheet.
        layout(layoutWidth, layoutHeight) {
            routePlanningPlaceable.placeRelative(routePlanningOffsetX, routePlanningOffsetY)
            sheetPlaceable.placeRelative(sheetOffsetX, sheetOffsetY)
        }
    }
}

/**
 * The two slots sheetLayout subcomposes: the sheet itself and the route planning row above it.
 */
private enum class SheetLayoutSlot { Sheet, RoutePlanning }

/**
 * Told when the anchors of a [SheetSwipeableState] change, with the target value and the anchors
 * from before the change, so the sheet can stay on the value it was heading to.
 */
fun interface AnchorChangeHandler<T> {
    /**
     * Called only after anchors were set before. previousTarget is the target value read before
     * the replacement.
     */
    fun onAnchorsChanged(previousTarget: T, previousAnchors: Map<T, Float>, newAnchors: Map<T, Float>)
}

/**
 * The offset of a sheet that rests on, or moves between, anchors (one offset for each value).
 * A drag moves the offset within the anchors; settle, animateTo and snapTo bring it to rest on
 * one of them. currentValue changes only when the offset reaches its anchor.
 */
@Stable
class SheetSwipeableState<T>(
    initialValue: T,
    internal val animationSpec: AnimationSpec<Float> = SpringSpec(),
    internal val confirmValueChange: (newValue: T) -> Boolean = { true },
    internal val positionalThreshold: Density.(totalDistance: Float) -> Float = dpToPixels(56.dp),
    internal val velocityThreshold: Dp = 125.dp,
) {
    // snapTo and animateTo both change the offset under this mutex, with snapTo at UserInput
    // priority and animateTo at Default.
    private val dragMutex = MutatorMutex()

    // Null until draggableAnchors supplies it. While it is null, computeTarget uses a zero
    // velocity threshold and half the anchor distance as its positional threshold.
    var density: Density? = null

    var currentValue: T by mutableStateOf(initialValue)
        private set

    // Null until the first anchors place the sheet. dispatchRawDelta and animateTo treat null as
    // 0.
    var offset: Float? by mutableStateOf(null)
        private set

    // Maps each value to the offset of the sheet's top edge. It is empty until the first layout.
    var anchors: Map<T, Float> by mutableStateOf(emptyMap())
        private set

    var isAnimationRunning: Boolean by mutableStateOf(false)
        private set

    // Updated on every animation frame and reset to 0 when an animation finishes. The anchor
    // change handler reuses it to continue an animation it re-aims.
    var lastVelocity: Float by mutableFloatStateOf(0f)
        private set

    // Set only while animateTo runs, and cleared in its finally block and by snapTo.
    private var animationTarget: T? by mutableStateOf(null)

    /**
     * The value the sheet is heading to: the animation's target while one runs, else the anchor the
     * offset would settle on without velocity.
     */
    val targetValue: T by derivedStateOf {
        // Example: at rest with currentValue Normal, the offset equals its anchor and this returns
        // Normal. Dragged past the positional threshold, it returns the neighbouring anchor's
        // value.
        animationTarget ?: run {
            val currentOffset = offset
            if (currentOffset != null) computeTarget(currentOffset, currentValue, 0f) else currentValue
        }
    }

    // With no anchors the bounds are infinite, so dispatchRawDelta does not clamp.
    val minOffset: Float get() = anchors.minValue() ?: Float.NEGATIVE_INFINITY

    val maxOffset: Float get() = anchors.maxValue() ?: Float.POSITIVE_INFINITY

    // Drag gestures from sheetDraggable feed this, and it moves the offset without going through
    // dragMutex.
    val swipeDraggableState: DraggableState = DraggableState { delta -> dispatchRawDelta(delta) }

    fun requireOffset(): Float =
        checkNotNull(offset) { "The offset was read before it was set; the sheet has not been laid out yet." }

    /**
     * Returns true when anchors were replaced that were already set, so the caller can move the
     * sheet to the new place of its target. The first anchors only place the sheet on
     * currentValue.
     */
    fun updateAnchors(newAnchors: Map<T, Float>): Boolean {
        // The first anchors set the offset to currentValue's anchor. If currentValue has no
        // anchor, the offset stays null.
        val previousAnchorsEmpty = anchors.isEmpty()
        anchors = newAnchors
        if (previousAnchorsEmpty) {
            offset = newAnchors[currentValue]
        }
        return !previousAnchorsEmpty
    }

    /**
     * Moves the offset by delta, kept within the anchors, and returns how much it moved.
     */
    fun dispatchRawDelta(delta: Float): Float {
        // Example: offset 900, anchors spanning 800 to 2000, delta -150 gives a new offset of 800
        // and returns -100.
        val current = offset ?: 0f
        val newOffset = (current + delta).coerceIn(minOffset, maxOffset)
        val consumed = newOffset - current
        offset = newOffset
        return consumed
    }

    suspend fun snapTo(targetValue: T) {
        // Does nothing when targetValue has no anchor or confirmValueChange rejects it.
        // currentValue changes only after the offset has been set.
        val targetOffset = anchors[targetValue]
        if (targetOffset != null && confirmValueChange(targetValue)) {
            dragMutex.mutate(MutatePriority.UserInput) {
                offset = targetOffset
                animationTarget = null
            }
            currentValue = targetValue
        }
    }

    suspend fun animateTo(targetValue: T, velocity: Float = lastVelocity) {
        // Example: from offset 1700 toward an Expanded anchor at 800, each frame writes the
        // animated value to offset, and currentValue becomes Expanded in finally once the offset
        // is within half a pixel of 800.
        val targetOffset = anchors[targetValue]
        if (targetOffset == null) {
            // Without an anchor for it the value is taken at once, and the offset stays.
            if (confirmValueChange(targetValue)) currentValue = targetValue
            return
        }
        // A rejected value leaves state untouched, and nothing animates.
        if (!confirmValueChange(targetValue)) return
        try {
            dragMutex.mutate(MutatePriority.Default) {
                animationTarget = targetValue
                isAnimationRunning = true
                var prev = offset ?: 0f
                lastVelocity = velocity
                // Runs the spring from the current offset to the anchor, writing every frame's
                // value and velocity into state.
                animate(prev, targetOffset, velocity, animationSpec) { value, v ->
                    offset = value
                    prev = value
                    lastVelocity = v
                }
                lastVelocity = 0f
            }
        } finally {
            animationTarget = null
            isAnimationRunning = false
            // An interrupted animation leaves the value on the anchor nearest the offset.
            val endOffset = offset
            if (endOffset != null) {
                // Picks the anchor nearest where the animation stopped. Only an anchor less than
                // 0.5 px away, and accepted by confirmValueChange, becomes currentValue.
                val closest = anchors.entries.minByOrNull { abs(it.value - endOffset) }
                if (closest != null && abs(closest.value - endOffset) < 0.5f && confirmValueChange(closest.key)) {
                    currentValue = closest.key
                }
            }
        }
    }

    /**
     * Settles on the anchor the offset and the fling velocity point to.
     */
    suspend fun settle(velocity: Float) {
        // Returns without moving when the offset was never set. If the computed target is
        // rejected, the sheet animates back to its previous value with the same velocity.
        val previousValue = currentValue
        val currentOffset = offset ?: return
        val target = computeTarget(currentOffset, previousValue, velocity)
        if (confirmValueChange(target)) {
            animateTo(target, velocity)
        } else {
            animateTo(previousValue, velocity)
        }
    }

    // Example: anchors Expanded 800, Normal 1700, Minimized 2000, currentValue Normal, offset 1850
    // and velocity 0. Because 1700 < 1850, the downward branch finds Minimized as the next anchor,
    // 300 away. With a 112 px threshold, 1850 is not below 1812, so the result is Minimized. At
    // offset 1780 it would stay Normal. A velocity at or above the velocity threshold skips the
    // distance check.
    private fun computeTarget(offset: Float, currentValue: T, velocity: Float): T {
        val currentAnchors = anchors
        val currentAnchor = currentAnchors[currentValue] ?: return currentValue
        // An offset resting exactly on the current anchor keeps the current value, whatever the
        // velocity.
        if (currentAnchor == offset) return currentValue
        val d = density
        val velocityThresholdPx = d?.run { velocityThreshold.toPx() } ?: 0f
        return if (currentAnchor < offset) {
            // Moving down, towards larger offsets
            if (velocity >= velocityThresholdPx) {
                currentAnchors.closestAnchor(offset, true)
            } else {
                val upper = currentAnchors.closestAnchor(offset, true)
                val distance = abs(currentAnchors.getValue(upper) - currentAnchor)
                // Without a density, half the distance between the two anchors is used.
                val threshold = d?.let { with(it) { positionalThreshold(distance) } } ?: (distance / 2f)
                if (offset < currentAnchor + threshold) currentValue else upper
            }
        } else {
            // Moving up, towards smaller offsets
            if (velocity <= -velocityThresholdPx) {
                currentAnchors.closestAnchor(offset, false)
            } else {
                val lower = currentAnchors.closestAnchor(offset, false)
                val distance = abs(currentAnchor - currentAnchors.getValue(lower))
                val threshold = d?.let { with(it) { positionalThreshold(distance) } } ?: (distance / 2f)
                // The upward case mirrors the downward one. The sheet keeps its value until it is
                // more than the threshold above the current anchor.
                if (offset > currentAnchor - abs(threshold)) currentValue else lower
            }
        }
    }
}

/**
 * The booking screen's sheet scaffold: the sheet with its minimized height, and the top bar (the
 * trip inputs) above it, moved down by fraction as the sheet rises.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingBottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    scaffoldState: BottomSheetStateHolder,
    sheetPeekHeight: Dp,
    sheetMinHeight: Dp,
    sheetShape: Shape,
    sheetContainerColor: Color,
    sheetDragHandle: @Composable (() -> Unit)?,
    topBar: @Composable () -> Unit,
    fraction: Float,
) {
    // Content color and swipe enabling keep scaffoldWithSheet's defaults: the color from
    // contentColorFor the container, and swipe on.
    scaffoldWithSheet(
        sheetContent = sheetContent,
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetMinimizedHeight = sheetMinHeight,
        sheetShape = sheetShape,
        sheetContainerColor = sheetContainerColor,
        sheetDragHandle = sheetDragHandle,
        routePlanning = topBar,
        routePlanningOffset = fraction,
    )
}

/**
 * Back presses on the booking screen go to onBack.
 */
@Composable
fun BookingBackHandler(onBack: () -> Unit) {
    // The handler stays enabled for as long as this is in composition, so every back press goes to
    // onBack.
    BackHandler(onBack = onBack)
}
