/*
 * Keeps the booking sheet's position in a SheetSwipeableState: the current value, the target value
 * and the offset are read from it, and the move methods animate or snap it. skipPartiallyExpanded
 * is Compose state, so updating it recomposes its readers, and showNormal reads it each time it
 * runs.
 */
package app.booking2

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import app.booking2.SheetState as SheetValue

/**
 * The state of the booking sheet: Expanded, Normal (the peek height), Minimized and Hidden.
 * skipPartiallyExpanded drops the Normal anchor, skipHiddenState drops Minimized.
 */
@Stable
class BookingSheetState(
    skipPartiallyExpanded: Boolean,
    initialValue: SheetValue = SheetValue.Minimized,
    confirmValueChange: (SheetValue) -> Boolean = { true },
    val skipHiddenState: Boolean = false,
) {
    var skipPartiallyExpanded: Boolean by mutableStateOf(skipPartiallyExpanded)
        private set

    val swipeableState = SheetSwipeableState(
        initialValue = initialValue,
        confirmValueChange = confirmValueChange,
    )

    val currentValue: SheetValue get() = swipeableState.currentValue

    val targetValue: SheetValue get() = swipeableState.targetValue

    /**
     * The sheet's top, 0 until the first layout.
     */
    val offset: Float get() = swipeableState.offset ?: 0f

    fun updateSkipPartiallyExpanded(skip: Boolean) {
        skipPartiallyExpanded = skip
    }

    suspend fun expand() {
        swipeableState.animateTo(SheetValue.Expanded)
    }

    suspend fun showNormal() {
        // With skipPartiallyExpanded true, showNormal animates to Expanded instead of Normal.
        swipeableState.animateTo(if (skipPartiallyExpanded) SheetValue.Expanded else SheetValue.Normal)
    }

    suspend fun minimize() {
        swipeableState.animateTo(SheetValue.Minimized)
    }

    // Without a velocity, the animation starts from the swipeable state's last recorded velocity.
    suspend fun animateTo(targetValue: SheetValue, velocity: Float = swipeableState.lastVelocity) {
        swipeableState.animateTo(targetValue, velocity)
    }

    suspend fun snapTo(targetValue: SheetValue) {
        swipeableState.snapTo(targetValue)
    }

    // restore passes no skipHiddenState, so a restored sheet always has it false, whatever the
    // saved sheet had; skipPartiallyExpanded comes from the Saver's arguments, not from the saved
    // value.
    companion object {
        /**
         * Saves the current value; a restored state keeps the given flags.
         */
        fun Saver(
            skipPartiallyExpanded: Boolean,
            confirmValueChange: (SheetValue) -> Boolean,
        ): Saver<BookingSheetState, SheetValue> = Saver(
            save = { it.currentValue },
            restore = { savedValue -> BookingSheetState(skipPartiallyExpanded, savedValue, confirmValueChange) },
        )
    }
}
